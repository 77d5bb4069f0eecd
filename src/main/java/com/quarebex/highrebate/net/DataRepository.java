/*
 * Implements each DataSource call by forwarding it to the service looked up through
 * RetrofitHttpUtil.getInstance().getService() on every call. Calls follow one of three patterns.
 * ApiParams calls send the map together with params.getEncrypt(), which may be null. Single-id
 * calls build a one-entry LinkedHashMap under a fixed key, sign it with ScreenUtils.sign, and send
 * the raw id plus that signature. The remaining calls forward either no signature or one supplied
 * by the caller. No response handling happens here, and each Flowable is returned to the caller as
 * it is.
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

import app.util.ScreenUtils;

import io.reactivex.Flowable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataRepository implements DataSource {
    @Override
    public Flowable<NetResponse<List<AdsBean>>> getAdsDatas() {
        // Takes no input and sends no signature, like getBanners, queryOilNoGroup, getMyPoster,
        // getHomeMainBg, getHomePromotionAdsBean, getTBPid and getRegular.
        return RetrofitHttpUtil.getInstance().getService().getAdsDatas();
    }

    @Override
    public Flowable<NetResponse<List<SearchProductBean>>> getRecommandProducts(ApiParams params) {
        // The signature is computed from the map at the moment of the call, so every entry must
        // already be in params. Because ApiParams is a LinkedHashMap, sign sees the entries in the
        // order they were put.
        return RetrofitHttpUtil.getInstance().getService().getRecommandProducts(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<List<OilFilterBean>>> queryOilNoGroup() {
        return RetrofitHttpUtil.getInstance().getService().queryOilNoGroup();
    }

    @Override
    public Flowable<NetResponse<NewUserBean>> getMemberInfoById(String memberId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberId", memberId);
        // Example: memberId "1001" gives the map {memberId=1001}, and both its signature and the
        // bare "1001" are passed. Changing the key string changes what gets signed.
        return RetrofitHttpUtil.getInstance().getService().getMemberInfoById(memberId, ScreenUtils.sign(map));
    }

    @Override
    public Flowable<NetResponse<String>> getGasInfoHost(String memberId) {
        // Unlike getMemberBalance and getLevelInfoByMemberId, this call sends the memberId without
        // any signature.
        return RetrofitHttpUtil.getInstance().getService().getGasInfoHost(memberId);
    }

    @Override
    public Flowable<NetResponse<PageInfoBean<HomeSaveSalesBean>>> getHomeSaveSales(ApiParams params) {
        // The payload is wrapped in PageInfoBean, as for getProductsByBrandId, getStationList and
        // getMyTeam. getRecommandProducts and getSearchResult also take ApiParams but return plain
        // lists.
        return RetrofitHttpUtil.getInstance().getService().getHomeSaveSales(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<PageInfoBean<SaveSalesProductBean>>> getProductsByBrandId(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getProductsByBrandId(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<SaveSalesProductDetailBean>> getSaveProductDetailById(String productId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("productId", productId);
        // Uses the same one-entry pattern under the key productId. A null productId is still put
        // into the map, because LinkedHashMap accepts null values.
        return RetrofitHttpUtil.getInstance().getService().getSaveProductDetailById(productId, ScreenUtils.sign(map));
    }

    @Override
    public Flowable<NetResponse<NewUserBean>> getInviateUser(String memberId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("invitate", memberId);
        // The signed key is invitate, not memberId, even though the value is the same string. For
        // "1001" the map is {invitate=1001}.
        return RetrofitHttpUtil.getInstance().getService().getInviateUser(memberId, ScreenUtils.sign(map));
    }

    @Override
    public Flowable<NetResponse<PageInfoBean<FuelStationBean>>> getStationList(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getStationList(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<String>> getGasInfoUrl(String sign) {
        // The sign comes from the caller and is forwarded untouched. This method computes no
        // signature itself.
        return RetrofitHttpUtil.getInstance().getService().getGasInfoUrl(sign);
    }

    @Override
    public Flowable<NetResponse<ThematicBean>> getTopic(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getTopic(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<List<ProductBean>>> getSearchResult(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getSearchResult(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<ProductDetailBean>> getProductDetail(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getProductDetail(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<String>> getPhoneCode(ApiParams params) {
        // getPhoneCode, loginByPhone and verifyByPhone all use the signed ApiParams pattern. Only
        // loginByPhone yields a NewUserBean; the other two yield a String.
        return RetrofitHttpUtil.getInstance().getService().getPhoneCode(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<NewUserBean>> loginByPhone(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().loginByPhone(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<String>> verifyByPhone(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().verifyByPhone(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<List<String>>> getMyPoster() {
        return RetrofitHttpUtil.getInstance().getService().getMyPoster();
    }

    @Override
    public Flowable<NetResponse<String>> getHomeMainBg() {
        return RetrofitHttpUtil.getInstance().getService().getHomeMainBg();
    }

    @Override
    public Flowable<NetResponse<String>> getMemberBalance(String memberId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberId", memberId);
        // The balance comes back as a String payload, so any parsing into a number is left to the
        // caller.
        return RetrofitHttpUtil.getInstance().getService().getMemberBalance(memberId, ScreenUtils.sign(map));
    }

    @Override
    public Flowable<NetResponse<List<OrderBean>>> getOrderById(String orderNo) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("orderNo", orderNo);
        // Signed under the key orderNo. The payload type is a List of OrderBean even though a
        // single order number is sent.
        return RetrofitHttpUtil.getInstance().getService().getOrderById(orderNo, ScreenUtils.sign(map));
    }

    @Override
    public Flowable<NetResponse<String>> getOrders(ApiParams params) {
        // Unlike getOrderById, this call returns its payload as one String rather than beans.
        return RetrofitHttpUtil.getInstance().getService().getOrders(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<PromotionAdsBean>> getHomePromotionAdsBean() {
        return RetrofitHttpUtil.getInstance().getService().getHomePromotionAdsBean();
    }

    @Override
    public Flowable<NetResponse<NewUserBean>> bindResult(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().bindResult(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<String>> getSign(ApiParams params) {
        // This call is itself signed: params.getEncrypt() goes out with the request, and the
        // result comes back as a String.
        return RetrofitHttpUtil.getInstance().getService().getSign(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<String>> getTBPid() {
        return RetrofitHttpUtil.getInstance().getService().getTBPid();
    }

    @Override
    public Flowable<NetResponse<SearchProductBean>> getTBDetailByURL(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getTBDetailByURL(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<String>> saveTBDetail(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().saveTBDetail(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<UserLevelInfoBean>> getLevelInfoByMemberId(String memberId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberId", memberId);
        // Builds the same map shape as getMemberInfoById and getMemberBalance, one entry under
        // memberId.
        return RetrofitHttpUtil.getInstance().getService().getLevelInfoByMemberId(memberId, ScreenUtils.sign(map));
    }

    @Override
    public Flowable<NetResponse<NewUserBean>> updateMemberById(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().updateMemberById(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<PageInfoBean<MaskOrderBean>>> getListByMemberId(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getListByMemberId(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<List<SearchProductBean>>> searchProductsByKeywords(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().searchProductsByKeywords(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<MaskProductBean>> getMaskDetail(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getMaskDetail(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<List<AdsBean>>> getBanners() {
        return RetrofitHttpUtil.getInstance().getService().getBanners();
    }

    @Override
    public Flowable<NetResponse<PageInfoBean<MyTeamBean>>> getMyTeam(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getMyTeam(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<List<IncomeBean>>> getMyIncome(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getMyIncome(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<List<String>>> getRegular() {
        return RetrofitHttpUtil.getInstance().getService().getRegular();
    }

    @Override
    public Flowable<NetResponse<String>> updateTokenNull(ApiParams params) {
        // DataSource marks this parameter and updateToken's with @Body, but here it is passed like
        // any other ApiParams, together with its signature.
        return RetrofitHttpUtil.getInstance().getService().updateTokenNull(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<String>> updateToken(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().updateToken(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<Boolean>> bindOrder(ApiParams params) {
        // This is the only call whose payload is a Boolean.
        return RetrofitHttpUtil.getInstance().getService().bindOrder(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<String>> addWithDrawRecord(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().addWithDrawRecord(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<PageInfoBean<WithDrawRecordBean>>> getWithDrawRecords(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getWithDrawRecords(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<PageInfoBean<FuelStationBean>>> getFuelMyFavoriteList(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().getFuelMyFavoriteList(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<String>> removeFuelMyFavorite(ApiParams params) {
        // Removing and adding a fuel favourite both return a String payload, and both are signed
        // over the whole map.
        return RetrofitHttpUtil.getInstance().getService().removeFuelMyFavorite(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<String>> addFuelMyFavorite(ApiParams params) {
        return RetrofitHttpUtil.getInstance().getService().addFuelMyFavorite(params, params.getEncrypt());
    }

    @Override
    public Flowable<NetResponse<PageInfoBean<GasOrderBean>>> getGasOrderByMemberId(ApiParams params) {
        // Although the name mentions a member id, this call takes ApiParams and is signed over the
        // whole map, unlike the String-id calls above.
        return RetrofitHttpUtil.getInstance().getService().getGasOrderByMemberId(params, params.getEncrypt());
    }
}
