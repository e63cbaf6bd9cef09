/*
 * Lets the user turn account cash into coins, either by picking a preset tile in a two-column grid
 * or by typing an amount. On creation it requests the exchange config, which fills both the cash
 * label and the tile list. The exchange button opens a confirmation dialog, and only its positive
 * button sends the exchange request. After a successful exchange the account info is reloaded,
 * which refreshes the cash label and the exchange ceiling but leaves the tiles as they are.
 * Picking a tile clears the typed amount, and typing an amount above 10 clears the tile choice.
 */
package com.obrivex.module_home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrivex.module_base.base_ac.BaseAc;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.AccountInfoBean;
import com.obrivex.module_base.base_api.res_data.ExchangeConfigBean;
import com.obrivex.module_base.base_api.res_data.ExchangeItemBean;
import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_dialog.ConfirmDialog;
import com.obrivex.module_base.base_im.common.ToastUtils;
import com.obrivex.module_base.widget.GridSpacingItemDecoration;
import com.obrivex.module_home.R;
import com.obrivex.module_home.adapters.ExchangeAdapter;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 金币兑换
 */
public class ExchangeAc extends BaseAc implements ExchangeAdapter.ItemSelectListener {
    private RecyclerView recyclerView;
    private TextView cashMoneyText;
    private EditText amountInput;
    private ExchangeAdapter adapter;
    private List<ExchangeItemBean> items = new ArrayList<>();
    /**
     * Whole units of cash, computed as cash / 100 with integer division; for example, cash 1234
     * gives 12. It is refreshed on every config or account response.
     */
    private int maxExchangeable;//最大可兑换的值
    /**
     * Amount typed by the user, kept in step by the text watcher; it is 0 when the field is empty
     * or not a number.
     */
    private int exchangeAmount;
    /**
     * Tile picked in the grid, or null when the typed amount should be used instead.
     */
    private ExchangeItemBean selectedItem;

    public static void start(Context context) {
        Intent starter = new Intent(context, ExchangeAc.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_exchange;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.rvGoods);
        cashMoneyText = findViewById(R.id.tvCashMoney);
        amountInput = findViewById(R.id.etExchage);
        adapter = new ExchangeAdapter();
        adapter.setListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(ExchangeAc.this, 2, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, UIUtil.dip2px(ExchangeAc.this, 9.0), false));
        recyclerView.setAdapter(adapter);
        // Called only after the adapter is attached, because the response handler pushes the tile
        // list into it.
        loadExchangeConfig();
        findViewById(R.id.tvExchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selected tile takes priority over any typed amount. Without one, the typed
                // amount is sent with item id -1, which confirmExchange accepts as long as the
                // amount is positive.
                if (selectedItem != null) {
                    confirmExchange(selectedItem.getTargetValue(), selectedItem.getItemId());
                } else {
                    confirmExchange(exchangeAmount, -1);
                }
            }
        });
        //兑换全部
        findViewById(R.id.tvExchangeAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the ceiling exceeds 10; for example, a ceiling of 8 leaves the
                // input unchanged. Setting the text also fires the text watcher, which parses the
                // same value back into exchangeAmount.
                if (maxExchangeable > 10) {
                    clearSelection();
                    exchangeAmount = maxExchangeable;
                    amountInput.setText(maxExchangeable + "");
                }
            }
        });
        //额度手动输入
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Any parse failure, including the empty text that onItemSelected writes,
                    // falls into the catch and resets the amount to 0 without touching the
                    // selection.
                    exchangeAmount = Integer.parseInt(editable.toString());
                    //如果手动输入的值大于10，清除已选中的项目
                    if (exchangeAmount > 10) {
                        clearSelection();
                    }
                } catch (Exception e) {
                    exchangeAmount = 0;
                }
            }
        });

    }

    private void loadExchangeConfig() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Sends an empty body. Failures are shown here as a toast, and showErrorMsg returns false.
        ApiClient.getService().getExchangeConfig(RequestBodyFactory.create(map)).observe(this, new CommonBaseObserver<ApiResponse<ExchangeConfigBean>>(new ApiResultCallback<ApiResponse<ExchangeConfigBean>>() {
            @Override
            public void onSuccess(ApiResponse<ExchangeConfigBean> res) {
                handleExchangeResult(res);
            }


            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(ExchangeAc.this, msg);
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }
        }));
    }

    private void loadAccountInfo() {
        // No failure handler is overridden here, so a failed refresh leaves the previous cash
        // label and ceiling in place.
        ApiClient.getAccountService().getAccountInfo(RequestBodyFactory.create(new ArrayMap<>())).observe(this, new CommonBaseObserver<ApiResponse<AccountInfoBean>>(new ApiResultCallback<ApiResponse<AccountInfoBean>>() {
            @Override
            public void onSuccess(ApiResponse<AccountInfoBean> res) {
                handleAccountResult(res);
            }


            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    public void handleExchangeResult(ApiResponse<ExchangeConfigBean> res) {
        // Integer division drops the fraction, so cash 1234 gives a ceiling of 12 while the label
        // below shows 12.34.
        maxExchangeable = res.getData().getCash() / 100;
        float cashMoney = res.getData().getCash() / 100.0f;
        DecimalFormat df = new DecimalFormat("0.00");
        cashMoneyText.setText(df.format(cashMoney));
        // Refills the same list object that clearSelection iterates before passing it to the
        // adapter.
        items.clear();
        items.addAll(res.getData().getToCoinConfig());
        adapter.setNewInstance(items);
    }

    public void handleAccountResult(ApiResponse<AccountInfoBean> res) {
        // Same conversion as handleExchangeResult, but the tile list is not touched.
        maxExchangeable = res.getData().getCash() / 100;
        float cashMoney = res.getData().getCash() / 100.0f;
        DecimalFormat df = new DecimalFormat("0.00");
        cashMoneyText.setText(df.format(cashMoney));
    }

    public void handleExchangeDone(ApiResponse<Boolean> res) {
        // The Boolean payload is not inspected; any success response triggers a refresh of the
        // cash balance.
        loadAccountInfo();
    }

    private void exchange(int amount, int itemId) {
        // itemId is -1 for a typed amount and the tile's id otherwise. amount is the tile's target
        // value or the typed number.
        Map<String, Object> params = new ArrayMap<>();
        params.put("amount", amount);
        params.put("itemId", itemId);
        ApiClient.getService().exchangeCoin(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<ApiResponse<Boolean>>(new ApiResultCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(ApiResponse<Boolean> res) {
                handleExchangeDone(res);
            }


            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(ExchangeAc.this, msg);
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }
        }));
    }

    /**
     * item选中事件
     * 1、清空输入框内的值
     * 2、记录下选中的item
     */
    @Override
    public void onItemSelected(ExchangeItemBean item) {
        // Setting empty text fires the text watcher, whose parse fails and leaves exchangeAmount
        // at 0. The selected item is assigned after that.
        exchangeAmount = 0;
        amountInput.setText("");
        selectedItem = item;
    }

    /**
     * 清空选中的item
     */
    private void clearSelection() {
        selectedItem = null;
        // Resets the flags on the shared list so the adapter redraws every tile as unselected.
        for (ExchangeItemBean exchangeItemBean : items) {
            exchangeItemBean.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void confirmExchange(int amount, int itemId) {
        // Either a positive item id or a positive amount is enough. For example, no tile and an
        // empty input give (0, -1) and only show the toast.
        if (itemId > 0 || amount > 0) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle("温馨提示");
            dialog.setMessage("确认将【" + amount + "积分】兑换成金币？");
            dialog.setPositiveButton("确定兑换", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the request is sent, and cancelling sends
                    // nothing.
                    dialog.dismiss();
                    exchange(amount, itemId);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            ToastUtils.showShort(ExchangeAc.this, "请选择需要兑换的金币");
        }
    }

}
