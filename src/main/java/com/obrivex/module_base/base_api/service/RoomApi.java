/*
 * Retrofit interface for room endpoints, got from ApiClient.getRoomApi(). Each method POSTs a
 * caller-built RequestBody and returns LiveData of ApiResponse.
 */
package com.obrivex.module_base.base_api.service;

import androidx.lifecycle.LiveData;

import com.obrivex.module_base.base_api.res_data.CharmValueListItem;
import com.obrivex.module_base.base_api.res_data.RoomInfo;
import com.obrivex.module_base.base_api.res_data.RoomUserListBean;
import com.obrivex.module_network.bean.ApiResponse;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RoomApi {

    /**
     * Returns the full room as RoomInfo, including seats and PK state.
     */
    @POST("room/detail")
    LiveData<ApiResponse<RoomInfo>> getRoomDetail(@Body RequestBody body);

    /**
     * upMic, downMic and operateMic all reply with a full RoomInfo, so seats can be refreshed from
     * the reply without another getRoomDetail.
     */
    @POST("room/upMic")
    LiveData<ApiResponse<RoomInfo>> upMic(@Body RequestBody body);

    @POST("room/downMic")
    LiveData<ApiResponse<RoomInfo>> downMic(@Body RequestBody body);

    @POST("room/operateMic")
    LiveData<ApiResponse<RoomInfo>> operateMic(@Body RequestBody body);

    /**
     * The member and screen actions from here down to disableBroadcast reply with a Boolean flag
     * only.
     */
    @POST("room/operateMember")
    LiveData<ApiResponse<Boolean>> operateMember(@Body RequestBody body);

    @POST("room/clearCharm")
    LiveData<ApiResponse<Boolean>> clearCharm(@Body RequestBody body);

    @POST("room/like")
    LiveData<ApiResponse<Boolean>> likeRoom(@Body RequestBody body);

    @POST("room/clearPublicScreen")
    LiveData<ApiResponse<Boolean>> clearPublicScreen(@Body RequestBody body);

    @POST("room/resetState")
    LiveData<ApiResponse<Boolean>> resetRoomState(@Body RequestBody body);

    @POST("room/enableBroadcast")
    LiveData<ApiResponse<Boolean>> enableBroadcast(@Body RequestBody body);

    @POST("room/disableBroadcast")
    LiveData<ApiResponse<Boolean>> disableBroadcast(@Body RequestBody body);

    /**
     * Same row type, RoomUserListBean, as getRoomManagers.
     */
    @POST("room/users")
    LiveData<ApiResponse<List<RoomUserListBean>>> getRoomUsers(@Body RequestBody body);

    @POST("room/managers")
    LiveData<ApiResponse<List<RoomUserListBean>>> getRoomManagers(@Body RequestBody body);

    @POST("room/charmList")
    LiveData<ApiResponse<List<CharmValueListItem>>> getCharmValueList(@Body RequestBody body);

    /**
     * The data is an Integer amount, which OpenRedPackDialog shows as coins.
     */
    @POST("room/openRedPacket")
    LiveData<ApiResponse<Integer>> openRedPacket(@Body RequestBody body);

    /**
     * Only a Boolean comes back; the PK score and timing fields are in RoomInfo.
     */
    @POST("room/startPk")
    LiveData<ApiResponse<Boolean>> startPk(@Body RequestBody body);

    @POST("room/endPk")
    LiveData<ApiResponse<Boolean>> endPk(@Body RequestBody body);
}
