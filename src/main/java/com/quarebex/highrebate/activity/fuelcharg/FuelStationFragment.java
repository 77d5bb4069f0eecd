/*
 * Lists nearby fuel stations for the user's located or picked position, twenty per page, narrowed
 * by three drop-down filter panels. initData wires it all: a one-shot location fix, or an address
 * returned from another screen, fills latLng and starts a pull refresh, whose listener resets
 * pageNum, empties stationBeans and calls getStationList, while load-more raises pageNum and
 * appends the next page. The three FilterView panels supply the sort, gasType and oilName request
 * values; picking an option closes every panel, relabels the headers and refreshes again. Fuel
 * grade options are fetched in refreshData, and two EventBus subscribers toggle favorite flags on
 * loaded stations.
 */
package com.quarebex.highrebate.activity.fuelcharg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.FuelStationAdapter;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.bean.FuelStationBean;
import com.quarebex.highrebate.bean.LatLng;
import com.quarebex.highrebate.bean.OilFilterBean;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.SlidedownView;

import app.inject.annotation.FragmentLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;
import app.ui.detail.AddressView;
import app.ui.detail.FilterView;
import app.util.LocalFilterFactory;
import app.util.LocationHelper;
import app.util.MapNavigationUtils;
import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.UserInfoStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements FilterView.FilterClickListener so the one onFilterClick handler is notified by all
 * three filter panels.
 */
@FragmentLayout(R.layout.fragment_fuel_station)
public class FuelStationFragment extends BaseFragment implements FilterView.FilterClickListener {

    @BindView
    public LinearLayout mConsumptionFilter;
    @BindView
    public TextView mConsumptionText;
    @BindView
    public LinearLayout mDistanceFilter;
    @BindView
    public TextView mDistanceText;
    @BindView
    public LinearLayout mFuelBrandFilter;
    @BindView
    public TextView mBrandText;
    @BindView
    public RelativeLayout mMainLay;
    @BindView
    public RecyclerView mStationList;
    @BindView
    public SmartRefreshLayout mRefreshLay;

    /**
     * Drop-down panels anchored in mMainLay, each wrapping one FilterView; they are built in
     * initData only after location has already been started.
     */
    public SlidedownView mConsumptionSlideView, mDistanceSlideView, mFuelBrandSlideView;
    /**
     * Each panel is read by getStationList: mDistanceView gives the sort, mFuelBrand the gasType
     * and mConsumption the oilName.
     */
    public FilterView mDistanceView, mFuelBrand, mConsumption;
    /**
     * Backing list for the adapter; click handlers and the collect subscribers look stations up in
     * it by position or id.
     */
    public List<FuelStationBean> stationBeans = new ArrayList<>();
    public FuelStationAdapter fuelStationAdapter;
    public LocationHelper locationManager;
    public AddressView headView;
    /**
     * pageNum is 1-based: onRefresh sets it back to 1 and onLoadMore adds 1 before each request,
     * so the third load asks for page 3 of 20 rows.
     */
    public int pageNum = 1, pageSize = 20;
    /**
     * Search origin and navigation start point, written only by a successful location fix or a
     * picked address.
     */
    public LatLng latLng = new LatLng();


    /**
     * Builds one page request from the current filters, latLng, device id and stored user, then
     * applies the reply to the adapter and the refresh layout.
     */
    private void getStationList() {
        ApiParams params = new ApiParams();
        params.fluentPut("gasType", mFuelBrand.getGasType()).fluentPut("oilName", mConsumption.getOilName())
                .fluentPut("sort", mDistanceView.getSort()).fluentPut("deviceValue", PrefUtils.getDeviceId(mAttachActivity))
                .fluentPut("lat", latLng.getLatitude()).fluentPut("lng", latLng.getLongitude()).fluentPut("memberId", UserInfoStore.getUser(mAttachActivity).getId())
                .fluentPut("pageNum", pageNum).fluentPut("pageSize", pageSize).fluentPut("phone", UserInfoStore.getUser(mAttachActivity).getPhone());
        addDisposable(new DataRepository().getStationList(params), new NetSubscriber<PageInfoBean<FuelStationBean>>() {
            @Override
            public void onSuccess(PageInfoBean<FuelStationBean> fuelStationBeans) {
                hideLoading();
                if (fuelStationBeans != null) {
                    // The one-argument finishRefresh runs only when the server reports another
                    // page; a last page, a null page or a failure all use the two-argument form.
                    if (fuelStationBeans.isHasNextPage()) {
                        finishRefresh(mRefreshLay);
                    } else {
                        finishRefresh(mRefreshLay, true);
                    }
                    // Appends rather than replaces, which is why onRefresh clears stationBeans
                    // before asking for page 1.
                    fuelStationAdapter.addData(fuelStationBeans.getList());
                } else {
                    // With no page object, nothing is added and the adapter is only redrawn, so an
                    // emptied list from onRefresh shows the empty view.
                    finishRefresh(mRefreshLay, true);
                    fuelStationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e) {
                // Ends both the loading indicator and the refresh on error, so a failed first load
                // does not leave the spinner showing.
                hideLoading();
                finishRefresh(mRefreshLay, true);
                Toast.makeText(mAttachActivity, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                fuelStationAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void initData() {
        // Needed for the addCollect and removeCollect subscribers; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        headView = new AddressView(mAttachActivity);
        headView.setReLocationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop comes first so the single-fix option is reapplied to a fresh start; the
                // loading ends in the location listener on failure or in getStationList after the
                // refresh it starts.
                showLoading();
                locationManager.stop();
                locationManager.setOnceLocation(true);
                locationManager.start();
            }
        });
        fuelStationAdapter = new FuelStationAdapter(mAttachActivity, stationBeans);
        fuelStationAdapter.setHeaderView(headView);
        // Keeps the address header shown alongside the empty view, so relocation stays reachable
        // when no stations load.
        fuelStationAdapter.setHeaderAndEmpty(true);
        fuelStationAdapter.setEnableEmptyView(true);
        fuelStationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FuelStationBean stationBean = stationBeans.get(position);
                LatLng toLatLng = new LatLng(Double.valueOf(stationBean.getGasAddressLatitude()), Double.valueOf(stationBean.getGasAddressLongitude()));
                // Map apps are tried in a fixed order by package name and the first installed one
                // wins; the route runs from latLng to the tapped station's coordinates, and with
                // neither app a toast is shown.
                if (MapNavigationUtils.isAppInstalled(mAttachActivity, "com.baidu.BaiduMap")) {
                    MapNavigationUtils.openBaiduNavigation(mAttachActivity, latLng, toLatLng);
                } else if (MapNavigationUtils.isAppInstalled(mAttachActivity, "com.autonavi.minimap")) {

                    MapNavigationUtils.openAmapNavigation(mAttachActivity, latLng, toLatLng);
                } else {
                    Toast.makeText(mAttachActivity, "您的设备未安装任何地图APP", Toast.LENGTH_SHORT).show();
                }
            }
        });
        fuelStationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row itself opens ChargeFuelActivity with the whole bean under the
                // extra key "stationBean".
                FuelStationBean stationBean = stationBeans.get(position);
                Intent intent = new Intent(mAttachActivity, ChargeFuelActivity.class);
                intent.putExtra("stationBean", stationBean);
                startActivity(intent);
            }
        });
        mStationList.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
        mStationList.setAdapter(fuelStationAdapter);
        locationManager = LocationHelper.create(mAttachActivity);
        locationManager.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // An error code of 0 is AMap's success value. On any other code or a null result,
                // latLng and the list stay unchanged, and the loading shown for the fix ends.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    headView.setAddressName(aMapLocation.getPoiName());
                    latLng.setLatitude(aMapLocation.getLatitude());
                    latLng.setLongitude(aMapLocation.getLongitude());
                    // The refresh reloads from page 1; it reads the filter views created further
                    // down in this method, so a fix delivered before they exist would fail.
                    mRefreshLay.autoRefresh();
                } else {
                    hideLoading();
                    Toast.makeText(mAttachActivity, "定位失败，请检查后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Asks for a single fix; each later fix comes only from the relocation button in the
        // header.
        locationManager.setOnceLocation(true);
        locationManager.start();
        mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps the previous rows, since getStationList appends the new page to them.
                pageNum += 1;
                getStationList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Clears and redraws before the request so stale rows vanish at once and page 1
                // then replaces them.
                stationBeans.clear();
                fuelStationAdapter.notifyDataSetChanged();
                getStationList();
            }
        });
        mDistanceView = new FilterView(mAttachActivity);
        // The distance and brand panels get fixed local option sets, unlike the consumption panel,
        // whose options come from refreshData.
        mDistanceView.setLocalData(LocalFilterFactory.createFilters(mAttachActivity, 0));
        mDistanceView.setClickListener(this);
        mDistanceSlideView = new SlidedownView(mAttachActivity, mMainLay);
        mDistanceSlideView.setContentView(mDistanceView);
        mDistanceSlideView.setCallback(new SlidedownView.onLifecallBack() {
            @Override
            public void isDisplay(boolean isDisplay) {
                // While a panel is open its header text takes the app color and an up arrow; on
                // close both revert to the title color and a down arrow.
                if (isDisplay) {
                    mDistanceText.setTextColor(getResources().getColor(R.color.app_project_color));
                    ScreenUtils.setCompoundDrawable(mAttachActivity, mDistanceText, R.mipmap.ic_arrow_up, 2);
                } else {
                    mDistanceText.setTextColor(getResources().getColor(R.color.text_title));
                    ScreenUtils.setCompoundDrawable(mAttachActivity, mDistanceText, R.mipmap.ic_arrow_down, 2);
                }
            }

            @Override
            public void start(boolean isOpening) {

            }
        });

        mFuelBrand = new FilterView(mAttachActivity);
        mFuelBrand.setLocalData(LocalFilterFactory.createFilters(mAttachActivity, 1));
        mFuelBrand.setClickListener(this);
        mFuelBrandSlideView = new SlidedownView(mAttachActivity, mMainLay);
        mFuelBrandSlideView.setContentView(mFuelBrand);
        mFuelBrandSlideView.setCallback(new SlidedownView.onLifecallBack() {
            @Override
            public void isDisplay(boolean isDisplay) {
                if (isDisplay) {
                    mBrandText.setTextColor(getResources().getColor(R.color.app_project_color));
                    ScreenUtils.setCompoundDrawable(mAttachActivity, mBrandText, R.mipmap.ic_arrow_up, 2);
                } else {
                    mBrandText.setTextColor(getResources().getColor(R.color.text_title));
                    ScreenUtils.setCompoundDrawable(mAttachActivity, mBrandText, R.mipmap.ic_arrow_down, 2);
                }
            }

            @Override
            public void start(boolean isOpening) {

            }
        });

        mConsumption = new FilterView(mAttachActivity);
        // No local data is set here; mConsumption.setData in refreshData fills the options once
        // the server list arrives.
        mConsumption.setClickListener(this);
        // Shows the panel's starting oilName as the header label before any filter is picked.
        mConsumptionText.setText(mConsumption.getOilName());
        mConsumptionSlideView = new SlidedownView(mAttachActivity, mMainLay);
        mConsumptionSlideView.setContentView(mConsumption);
        mConsumptionSlideView.setCallback(new SlidedownView.onLifecallBack() {
            @Override
            public void isDisplay(boolean isDisplay) {
                if (isDisplay) {
                    mConsumptionText.setTextColor(getResources().getColor(R.color.app_project_color));
                    ScreenUtils.setCompoundDrawable(mAttachActivity, mConsumptionText, R.mipmap.ic_arrow_up, 2);
                } else {
                    mConsumptionText.setTextColor(getResources().getColor(R.color.text_title));
                    ScreenUtils.setCompoundDrawable(mAttachActivity, mConsumptionText, R.mipmap.ic_arrow_down, 2);
                }
            }

            @Override
            public void start(boolean isOpening) {

            }
        });
        // Loading stays up until the first getStationList reply or a failed location fix hides it.
        showLoading();
    }

    @OnClick
    public void mConsumptionFilter() {
        // Each header tap toggles its own panel and hides the other two, so only the tapped panel
        // can end up open.
        mDistanceSlideView.HideView();
        mConsumptionSlideView.ToggleView();
        mFuelBrandSlideView.HideView();
    }

    @OnClick
    public void mDistanceFilter() {
        mDistanceSlideView.ToggleView();
        mConsumptionSlideView.HideView();
        mFuelBrandSlideView.HideView();
    }


    @OnClick
    public void mFuelBrandFilter() {
        mDistanceSlideView.HideView();
        mConsumptionSlideView.HideView();
        mFuelBrandSlideView.ToggleView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the address picker started with
        // FuelMainActivity.choseAddress is handled; the chosen POI becomes the header text and the
        // new origin, then the list reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == FuelMainActivity.choseAddress) {
            PoiItem poiItem = data.getParcelableExtra("poiItem");
            headView.setAddressName(poiItem.getTitle());
            latLng.setLatitude(poiItem.getLatLonPoint().getLatitude());
            latLng.setLongitude(poiItem.getLatLonPoint().getLongitude());
            mRefreshLay.autoRefresh();
        }

    }

    @Subscriber(tag = "fuel_station_add_collect")
    public void addCollect(Object id) {
        // Stops at the first station whose id matches; only the bean's flag changes here, with no
        // adapter notify call.
        for (FuelStationBean fuelStationBean : stationBeans) {
            if (id.equals(fuelStationBean.getId())) {
                fuelStationBean.setFavorite(true);
                break;
            }
        }
    }


    @Subscriber(tag = "fuel_station_remove_collect")
    public void removeCollect(Object id) {
        for (FuelStationBean fuelStationBean : stationBeans) {
            if (id.equals(fuelStationBean.getId())) {
                fuelStationBean.setFavorite(false);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in initData, and releases the location helper before the
        // base class tears down.
        EventBus.getDefault().unregister(this);
        locationManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onFilterClick() {
        mDistanceSlideView.HideView();
        mConsumptionSlideView.HideView();
        mFuelBrandSlideView.HideView();
        // A sort value of "PRICE" shows the lowest-price label and any other value shows the
        // nearest-distance label.
        mDistanceText.setText(mDistanceView.getSort().equals("PRICE") ? "价格最低" : "距离最近");
        mConsumptionText.setText(mConsumption.getOilName());
        // gasType is treated as 1-based: a gasType of 1 reads element 0 of fuel_brand_array, 3
        // reads element 2.
        mBrandText.setText(getResources().getStringArray(R.array.fuel_brand_array)[mFuelBrand.getGasType() - 1]);
        fuelStationAdapter.setOilName(mConsumption.getOilName());
        // The refresh goes through onRefresh, so page 1 is refetched with the new sort, gasType
        // and oilName values.
        mRefreshLay.autoRefresh();
    }


    @Override
    public void refreshData(int loadMode) {
        addDisposable(new DataRepository().queryOilNoGroup(), new NetSubscriber<List<OilFilterBean>>() {
            @Override
            public void onSuccess(List<OilFilterBean> oilFilterBeans) {
                // An empty or null reply leaves the consumption panel's current options untouched;
                // only a failure shows a toast.
                if (oilFilterBeans != null && oilFilterBeans.size() > 0) {
                    mConsumption.setData(oilFilterBeans);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                Toast.makeText(mAttachActivity, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
