/*
 * Bottom sheet showing one user's profile card. initView reads the user id from the arguments and
 * picks the visible action buttons from session and room state. It then requests the profile.
 * bindUser fills in the avatar, nickname and id, and only then attaches the button handlers, which
 * pass the loaded UserInfo to a UserInfoDialogListener.
 */
package com.obrivex.room.ui.dialog;

import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.UserInfo;
import com.obrivex.module_base.base_dialog.BaseBottomDialog;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.session.SessionManager;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;
import com.obrivex.room.R;
import com.obrivex.room.listener.UserInfoDialogListener;

import java.util.Map;

/**
 * 用户资料卡，用户 id 在参数 "userId" 里；管理员看别人时可以打开成员菜单、清除魅力值，自己在麦上时可以下麦
 */
public class UserInfoDialog extends BaseBottomDialog {

    private UserInfoDialogListener listener;

    public void setListener(UserInfoDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_info;
    }

    @Override
    public void initView(View view) {
        // Requires arguments with a non-null "userId"; a missing bundle or key throws before
        // anything is shown.
        String userId = getArguments().getString("userId");
        boolean mine = userId.equals(SessionManager.getInstance().getUserId());
        // Example: a room manager viewing another user sees the more and clear-charm buttons,
        // while viewing themselves they see neither.
        boolean manager = !mine && RoomManager.getInstance().isManager();
        view.findViewById(R.id.tvMore).setVisibility(manager ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tvClearCharm).setVisibility(manager ? View.VISIBLE : View.GONE);
        // Send-gift is shown only for other users. Down-mic is shown only for oneself, and only
        // while on a mic.
        view.findViewById(R.id.tvSendGift).setVisibility(mine ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tvDownMic).setVisibility(mine && RoomManager.getInstance().isOnMic() ? View.VISIBLE : View.GONE);
        Map<String, Object> params = new ArrayMap<>();
        params.put("userId", userId);
        ApiClient.getAccountService().getUserInfo(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<UserInfo>>() {
            @Override
            public void onSuccess(ApiResponse<UserInfo> res) {
                bindUser(view, res.getData());
            }
        }));
    }

    private void bindUser(View view, UserInfo user) {
        ImageLoader.getInstance().loadAvatar(view.findViewById(R.id.ivAvatar), user.getAvatar());
        ((TextView) view.findViewById(R.id.tvNickName)).setText(user.getNickname());
        ((TextView) view.findViewById(R.id.tvUserId)).setText("ID:" + user.getUserId());
        // Until the profile loads, these buttons have no click handler, so early taps do nothing.
        // listener must be set by then, since it is called without a null check.
        view.findViewById(R.id.tvMore).setOnClickListener(v -> listener.onMoreOperate(user));
        view.findViewById(R.id.tvSendGift).setOnClickListener(v -> listener.onSendGift(user));
        view.findViewById(R.id.tvDownMic).setOnClickListener(v -> listener.onDownMic());
        view.findViewById(R.id.tvClearCharm).setOnClickListener(v -> listener.onClearCharm(user));
    }
}
