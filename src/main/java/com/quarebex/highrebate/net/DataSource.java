/*
 * Lists the app's network calls by the shape of their input and output. An input is an ApiParams
 * map, one String (an id, or an already computed signature), or nothing. The NetResponse wraps a
 * List, a single bean, a PageInfoBean of beans, a String or a Boolean. DataRepository supplies
 * each body.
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

/**
 * All requests the app reaches through the repository. Each returns Flowable of NetResponse<T>, and
 * NetSubscriber hands the T payload to onSuccess. The implementation signs ApiParams arguments,
 * and some String ids too.
 */
public interface DataSource {
    /**
     * Both ad calls take no input and share the List<AdsBean> payload type.
     */
    Flowable<NetResponse<List<AdsBean>>> getAdsDatas();

    Flowable<NetResponse<List<AdsBean>>> getBanners();

    Flowable<NetResponse<List<SearchProductBean>>> getRecommandProducts(ApiParams params);

    Flowable<NetResponse<List<OilFilterBean>>> queryOilNoGroup();

    /**
     * Of the String-id calls, the implementation signs getMemberInfoById,
     * getSaveProductDetailById, getInviateUser, getMemberBalance, getOrderById and
     * getLevelInfoByMemberId. getGasInfoHost forwards its id unsigned.
     */
    Flowable<NetResponse<NewUserBean>> getMemberInfoById(String memberId);

    Flowable<NetResponse<PageInfoBean<HomeSaveSalesBean>>> getHomeSaveSales(ApiParams params);

    Flowable<NetResponse<PageInfoBean<SaveSalesProductBean>>> getProductsByBrandId(ApiParams params);

    Flowable<NetResponse<String>> getGasInfoHost(String memberId);

    Flowable<NetResponse<SaveSalesProductDetailBean>> getSaveProductDetailById(String productId);

    /**
     * The parameter name invitate matches the key DataRepository signs, even though the
     * implementation names the parameter memberId.
     */
    Flowable<NetResponse<NewUserBean>> getInviateUser(String invitate);

    Flowable<NetResponse<PageInfoBean<FuelStationBean>>> getStationList(ApiParams params);

    /**
     * Takes a signature the caller has already computed rather than an id.
     */
    Flowable<NetResponse<String>> getGasInfoUrl(String sign);

    Flowable<NetResponse<ThematicBean>> getTopic(ApiParams params);

    Flowable<NetResponse<List<ProductBean>>> getSearchResult(ApiParams params);

    Flowable<NetResponse<ProductDetailBean>> getProductDetail(ApiParams params);

    /**
     * All the phone-based calls take ApiParams.
     */
    Flowable<NetResponse<String>> getPhoneCode(ApiParams params);

    Flowable<NetResponse<NewUserBean>> loginByPhone(ApiParams params);

    Flowable<NetResponse<String>> verifyByPhone(ApiParams params);

    Flowable<NetResponse<List<String>>> getMyPoster();

    Flowable<NetResponse<String>> getHomeMainBg();

    Flowable<NetResponse<String>> getMemberBalance(String memberId);

    /**
     * The parameter is named orderId here but is signed under orderNo. Interface parameter names
     * do not bind the implementation's names or keys.
     */
    Flowable<NetResponse<List<OrderBean>>> getOrderById(String orderId);

    Flowable<NetResponse<String>> getOrders(ApiParams params);

    Flowable<NetResponse<PromotionAdsBean>> getHomePromotionAdsBean();

    Flowable<NetResponse<NewUserBean>> bindResult(ApiParams params);

    Flowable<NetResponse<String>> getSign(ApiParams params);

    /**
     * Takes no input and returns a single String.
     */
    Flowable<NetResponse<String>> getTBPid();

    Flowable<NetResponse<SearchProductBean>> getTBDetailByURL(ApiParams params);

    Flowable<NetResponse<String>> saveTBDetail(ApiParams params);

    Flowable<NetResponse<UserLevelInfoBean>> getLevelInfoByMemberId(String memberId);

    Flowable<NetResponse<NewUserBean>> updateMemberById(ApiParams params);

    Flowable<NetResponse<PageInfoBean<MaskOrderBean>>> getListByMemberId(ApiParams params);

    Flowable<NetResponse<List<SearchProductBean>>> searchProductsByKeywords(ApiParams params);

    Flowable<NetResponse<MaskProductBean>> getMaskDetail(ApiParams params);

    Flowable<NetResponse<PageInfoBean<MyTeamBean>>> getMyTeam(ApiParams params);

    Flowable<NetResponse<List<IncomeBean>>> getMyIncome(ApiParams params);

    Flowable<NetResponse<List<String>>> getRegular();

    Flowable<NetResponse<String>> updateTokenNull(@Body ApiParams params);

    Flowable<NetResponse<String>> updateToken(@Body ApiParams params);

    /**
     * bindOrder is the only declaration with a Boolean payload.
     */
    Flowable<NetResponse<Boolean>> bindOrder(ApiParams params);

    Flowable<NetResponse<String>> addWithDrawRecord(ApiParams params);

    Flowable<NetResponse<PageInfoBean<WithDrawRecordBean>>> getWithDrawRecords(ApiParams params);

    Flowable<NetResponse<PageInfoBean<FuelStationBean>>> getFuelMyFavoriteList(ApiParams params);

    Flowable<NetResponse<String>> removeFuelMyFavorite(@Body ApiParams params);

    Flowable<NetResponse<String>> addFuelMyFavorite(ApiParams params);

    /**
     * For every ApiParams call, including this last one, the implementation sends params together
     * with params.getEncrypt().
     */
    Flowable<NetResponse<PageInfoBean<GasOrderBean>>> getGasOrderByMemberId(@Body ApiParams params);
}
