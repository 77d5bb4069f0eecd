/*
 * Declares the app's HTTP endpoints for Retrofit to implement as a proxy, created through
 * RetrofitHttpUtil.getService. Each method returns a Flowable of NetResponse wrapping the payload
 * type, which the FastJson converter builds from the response body. GET endpoints pass their
 * inputs as @Query parameters, and POST endpoints send an ApiParams object serialized as the body.
 * Most methods also take a "sign" value sent as a request header, but some, such as getBanners,
 * getRegular, getMyPoster and the two gas-info URL calls, send no header.
 */
package com.quarebex.highrebate.net;

import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.bean.FuelStationBean;
import com.quarebex.highrebate.bean.GasOrderBean;
import com.quarebex.highrebate.bean.HomeSaveSalesBean;
import com.quarebex.highrebate.bean.IncomeBean;
import com.quarebex.highrebate.bean.MaskOrderBean;
import com.quarebex.highrebate.bean.MaskProductBean;
import com.quarebex.highrebate.bean.MyTeamBean;
import com.quarebex.highrebate.bean.NewUserBean;
import com.quarebex.highrebate.bean.OilFilterBean;
import com.quarebex.highrebate.bean.OrderBean;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.bean.ProductBean;
import com.quarebex.highrebate.bean.ProductDetailBean;
import com.quarebex.highrebate.bean.PromotionAdsBean;
import com.quarebex.highrebate.bean.SaveSalesProductBean;
import com.quarebex.highrebate.bean.SaveSalesProductDetailBean;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.bean.ThematicBean;
import com.quarebex.highrebate.bean.UserLevelInfoBean;
import com.quarebex.highrebate.bean.WithDrawRecordBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitServiceApi {

    //轮播图片
    @GET("/home/getTopAds")
    Flowable<NetResponse<List<AdsBean>>> getBanners();

    //首页主页背景
    @GET("/home/getBannerBg")
    Flowable<NetResponse<String>> getHomeMainBg();

    //首页主页广告位
    @GET("/home/getAds")
    Flowable<NetResponse<List<AdsBean>>> getAdsDatas();

    //首页推广广告位信息
    @GET("/home/getPromotionAd")
    Flowable<NetResponse<PromotionAdsBean>> getHomePromotionAdsBean();

    //查询邀请人信息
    @GET("/member/invitate")
    Flowable<NetResponse<NewUserBean>> getInviateUser(@Query("invitate") String invitate, @Header("sign") String sign);

    //获取淘宝PID
    @GET("/tbk/getTBPid")
    Flowable<NetResponse<String>> getTBPid();

    //获取验证码
    @POST("/member/getMessageCode")
    Flowable<NetResponse<String>> getPhoneCode(@Body ApiParams apiParams, @Header("sign") String sign);

    //第三方登录
    @POST("/member/loginByThird")
    Flowable<NetResponse<NewUserBean>> bindResult(@Body ApiParams apiParams, @Header("sign") String sign);

    //关键词搜索商品
    @POST("/tb/getSearchReuslt")
    Flowable<NetResponse<List<SearchProductBean>>> searchProductsByKeywords(@Body ApiParams apiParams, @Header("sign") String sign);

    //淘宝商品详情
    @POST("/tb/getTBDetail")
    Flowable<NetResponse<ProductDetailBean>> getProductDetail(@Body ApiParams apiParams, @Header("sign") String sign);

    //订单分页列表
    @POST("/orderInfo/getOrderPage")
    Flowable<NetResponse<String>> getOrders(@Body ApiParams apiParams, @Header("sign") String sign);

    //手机登录
    @POST("/member/loginByPhone")
    Flowable<NetResponse<NewUserBean>> loginByPhone(@Body ApiParams apiParams, @Header("sign") String sign);

    //手机验证
    @POST("/member/verifyByPhone")
    Flowable<NetResponse<String>> verifyByPhone(@Body ApiParams apiParams, @Header("sign") String sign);

    //请求更新token
    @POST("/member/updateToken")
    Flowable<NetResponse<String>> updateToken(@Body ApiParams apiParams, @Header("sign") String sign);

    //将token置空
    @POST("/member/updateTokenNull")
    Flowable<NetResponse<String>> updateTokenNull(@Body ApiParams apiParams, @Header("sign") String sign);

    //获取匹配规则列表
    @POST("/tb/getRegular")
    Flowable<NetResponse<List<String>>> getRegular();

    //保存商品详情
    @POST("/member/saveTBDetail")
    Flowable<NetResponse<String>> saveTBDetail(@Body ApiParams apiParams, @Header("sign") String sign);

    //淘宝商品推荐列表
    @POST("/tb/getTBRecommand")
    Flowable<NetResponse<List<SearchProductBean>>> getRecommandProducts(@Body ApiParams apiParams, @Header("sign") String sign);

    //关联自己的订单
    @POST("/orderInfo/bindSelfOrder")
    Flowable<NetResponse<Boolean>> bindOrder(@Body ApiParams apiParams, @Header("sign") String sign);

    //我的团队列表
    @POST("/personal/getMyTeam")
    Flowable<NetResponse<PageInfoBean<MyTeamBean>>> getMyTeam(@Body ApiParams apiParams, @Header("sign") String sign);

    //提现历史列表
    @POST("/memberWithdrawal/member/getRecordList")
    Flowable<NetResponse<PageInfoBean<WithDrawRecordBean>>> getWithDrawRecords(@Body ApiParams apiParams, @Header("sign") String sign);

    //我的收益列表
    @POST("/personal/getMyIncome")
    Flowable<NetResponse<List<IncomeBean>>> getMyIncome(@Body ApiParams apiParams, @Header("sign") String sign);

    //我的海报
    @POST("/personal/getMyPoster")
    Flowable<NetResponse<List<String>>> getMyPoster();

    //自营商品商家列表
    @POST("/home/getSelfList")
    Flowable<NetResponse<PageInfoBean<HomeSaveSalesBean>>> getHomeSaveSales(@Body ApiParams apiParams, @Header("sign") String sign);

    //自营商品列表，根据brandId
    @POST("/selfInfo/getListByBrandId")
    Flowable<NetResponse<PageInfoBean<SaveSalesProductBean>>> getProductsByBrandId(@Body ApiParams apiParams, @Header("sign") String sign);

    //新增提现记录
    @POST("/memberWithdrawal/member/insert")
    Flowable<NetResponse<String>> addWithDrawRecord(@Body ApiParams apiParams, @Header("sign") String sign);

    //获取自营商品详情
    @GET("/selfInfo/getInfoByProductId")
    Flowable<NetResponse<SaveSalesProductDetailBean>> getSaveProductDetailById(@Query("productId") String productId, @Header("sign") String sign);

    //更新用户信息
    @POST("/personal/updateMemberById")
    Flowable<NetResponse<NewUserBean>> updateMemberById(@Body ApiParams apiParams, @Header("sign") String sign);

    //根据链接获取淘宝商品详情
    @POST("/tb/getTBDetailByURL")
    Flowable<NetResponse<SearchProductBean>> getTBDetailByURL(@Body ApiParams apiParams, @Header("sign") String sign);

    //获取会员余额
    @GET("/memberWithdrawal/member/getBalanceByMemberId")
    Flowable<NetResponse<String>> getMemberBalance(@Query("memberId") String memberId, @Header("sign") String sign);

    //获取搜索结果
    @POST("/tbk/getSearchReuslt")
    Flowable<NetResponse<List<ProductBean>>> getSearchResult(@Body ApiParams apiParams, @Header("sign") String sign);

    //查询油号分组
    @GET("/gasInfo/queryOilNoGroup")
    Flowable<NetResponse<List<OilFilterBean>>> queryOilNoGroup();

    //加油站列表
    @POST("/gasInfo/list")
    Flowable<NetResponse<PageInfoBean<FuelStationBean>>> getStationList(@Body ApiParams apiParams, @Header("sign") String sign);

    //添加加油站收藏
    @POST("/gasInfo/addMyFavorite")
    Flowable<NetResponse<String>> addFuelMyFavorite(@Body ApiParams apiParams, @Header("sign") String sign);

    //取消加油站收藏
    @POST("/gasInfo/cancelMyFavorite")
    Flowable<NetResponse<String>> removeFuelMyFavorite(@Body ApiParams apiParams, @Header("sign") String sign);

    //获取会员信息
    @GET("/personal/getMemberInfoById")
    Flowable<NetResponse<NewUserBean>> getMemberInfoById(@Query("memberId") String memberId, @Header("sign") String sign);

    //加油站收藏列表
    @POST("/gasInfo/getMyFavoriteList")
    Flowable<NetResponse<PageInfoBean<FuelStationBean>>> getFuelMyFavoriteList(@Body ApiParams apiParams, @Header("sign") String sign);

    //我的订单列表
    @POST("/shopping/getListByMemberId")
    Flowable<NetResponse<PageInfoBean<MaskOrderBean>>> getListByMemberId(@Body ApiParams apiParams, @Header("sign") String sign);

    //获取口罩详情
    @POST("/shopping/getMaskDetail")
    Flowable<NetResponse<MaskProductBean>> getMaskDetail(@Body ApiParams apiParams, @Header("sign") String sign);

    //获取签名
    @POST("/shopping/getSign")
    Flowable<NetResponse<String>> getSign(@Body ApiParams apiParams, @Header("sign") String sign);

    //根据订单号获取订单
    @GET("/orderInfo/getOrderInfoByOrderNo")
    Flowable<NetResponse<List<OrderBean>>> getOrderById(@Query("orderNo") String orderNo, @Header("sign") String sign);

    //获取加油页面地址
    @GET("/gasInfo/getGasInfoUrl")
    Flowable<NetResponse<String>> getGasInfoUrl(@Query("phone") String phone);

    //获取加油服务地址
    @GET("/gasInfo/getGasInfoHost")
    Flowable<NetResponse<String>> getGasInfoHost(@Query("phone") String phone);

    //获取会员等级信息
    @GET("/personal/getLevelInfoByMemberId")
    Flowable<NetResponse<UserLevelInfoBean>> getLevelInfoByMemberId(@Query("memberId") String memberId, @Header("sign") String sign);

    //获取加油订单列表
    @POST("/gasInfo/getGasOrderByMemberId")
    Flowable<NetResponse<PageInfoBean<GasOrderBean>>> getGasOrderByMemberId(@Body ApiParams apiParams, @Header("sign") String sign);

    //专题信息
    @POST("/tb/getTopic")
    Flowable<NetResponse<ThematicBean>> getTopic(@Body ApiParams apiParams, @Header("sign") String sign);


}
