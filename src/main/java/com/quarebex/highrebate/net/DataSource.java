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

import e.a.f_2;

import java.util.List;

import retrofit2.http.Body;

/**
 * All requests the app reaches through the repository. Each returns f_2 of NetResponse<T>, and
 * NetSubscriber hands the T payload to onSuccess. The implementation signs ApiParams arguments,
 * and some String ids too.
 */
public interface DataSource {
    f_2<NetResponse<List<AdsBean>>> getAdsDatas();

    f_2<NetResponse<List<AdsBean>>> getBanners();

    f_2<NetResponse<List<SearchProductBean>>> getRecommandProducts(ApiParams params);

    f_2<NetResponse<List<OilFilterBean>>> queryOilNoGroup();

    f_2<NetResponse<NewUserBean>> getMemberInfoById(String memberId);

    f_2<NetResponse<PageInfoBean<HomeSaveSalesBean>>> getHomeSaveSales(ApiParams params);

    f_2<NetResponse<PageInfoBean<SaveSalesProductBean>>> getProductsByBrandId(ApiParams params);

    /**
     * It takes memberId, but the implementation sends it with no signature.
     */
    f_2<NetResponse<String>> getGasInfoHost(String memberId);

    f_2<NetResponse<SaveSalesProductDetailBean>> getSaveProductDetailById(String productId);

    /**
     * The parameter is named invitate here, while the override calls it memberId and signs it
     * under "invitate".
     */
    f_2<NetResponse<NewUserBean>> getInviateUser(String invitate);

    f_2<NetResponse<PageInfoBean<FuelStationBean>>> getStationList(ApiParams params);

    /**
     * sign is supplied by the caller, not computed by the implementation.
     */
    f_2<NetResponse<String>> getGasInfoUrl(String sign);

    f_2<NetResponse<ThematicBean>> getTopic(ApiParams params);

    f_2<NetResponse<List<ProductBean>>> getSearchResult(ApiParams params);

    f_2<NetResponse<ProductDetailBean>> getProductDetail(ApiParams params);

    f_2<NetResponse<String>> getPhoneCode(ApiParams params);

    f_2<NetResponse<NewUserBean>> loginByPhone(ApiParams params);

    f_2<NetResponse<String>> verifyByPhone(ApiParams params);

    f_2<NetResponse<List<String>>> getMyPoster();

    f_2<NetResponse<String>> getHomeMainBg();

    f_2<NetResponse<String>> getMemberBalance(String memberId);

    /**
     * Declared as orderId; the implementation uses the value as orderNo.
     */
    f_2<NetResponse<List<OrderBean>>> getOrderById(String orderId);

    f_2<NetResponse<String>> getOrders(ApiParams params);

    f_2<NetResponse<PromotionAdsBean>> getHomePromotionAdsBean();

    f_2<NetResponse<NewUserBean>> bindResult(ApiParams params);

    f_2<NetResponse<String>> getSign(ApiParams params);

    f_2<NetResponse<String>> getTBPid();

    f_2<NetResponse<SearchProductBean>> getTBDetailByURL(ApiParams params);

    f_2<NetResponse<String>> saveTBDetail(ApiParams params);

    f_2<NetResponse<UserLevelInfoBean>> getLevelInfoByMemberId(String memberId);

    f_2<NetResponse<NewUserBean>> updateMemberById(ApiParams params);

    f_2<NetResponse<PageInfoBean<MaskOrderBean>>> getListByMemberId(ApiParams params);

    f_2<NetResponse<List<SearchProductBean>>> searchProductsByKeywords(ApiParams params);

    f_2<NetResponse<MaskProductBean>> getMaskDetail(ApiParams params);

    f_2<NetResponse<PageInfoBean<MyTeamBean>>> getMyTeam(ApiParams params);

    f_2<NetResponse<List<IncomeBean>>> getMyIncome(ApiParams params);

    f_2<NetResponse<List<String>>> getRegular();

    f_2<NetResponse<String>> updateTokenNull(@Body ApiParams params);

    f_2<NetResponse<String>> updateToken(@Body ApiParams params);

    f_2<NetResponse<Boolean>> bindOrder(ApiParams params);

    f_2<NetResponse<String>> addWithDrawRecord(ApiParams params);

    f_2<NetResponse<PageInfoBean<WithDrawRecordBean>>> getWithDrawRecords(ApiParams params);

    f_2<NetResponse<PageInfoBean<FuelStationBean>>> getFuelMyFavoriteList(ApiParams params);

    f_2<NetResponse<String>> removeFuelMyFavorite(@Body ApiParams params);

    f_2<NetResponse<String>> addFuelMyFavorite(ApiParams params);

    f_2<NetResponse<PageInfoBean<GasOrderBean>>> getGasOrderByMemberId(@Body ApiParams params);
}
