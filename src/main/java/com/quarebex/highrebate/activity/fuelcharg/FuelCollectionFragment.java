/*
 * Shows the user's favourite fuel stations in a paged pull-to-refresh list, fetched around a
 * single location fix. initData wires the adapter, the refresh and load-more listener and a
 * one-shot location request, and the location callback makes the first call to getStationList.
 * Each request sends the shared latLng and pageNum, and each successful page is appended to
 * stationBeans through the adapter. Refresh resets pageNum to 1 and clears the list, while
 * load-more increments it. Favourite add and remove events from the event bus trigger autoRefresh.
 * onDestroy undoes the bus registration and releases the location helper.
 */
package com.quarebex.highrebate.activity.fuelcharg;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.FuelStationAdapter;
import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.bean.FuelStationBean;
import com.quarebex.highrebate.bean.LatLng;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.util.UserInfoStore;
import app.util.LocationHelper;
import app.util.MapNavigationUtils;
import app.util.PrefUtils;

import app.inject.annotation.FragmentLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@FragmentLayout(R.layout.fragment_fuel_collect)
public class FuelCollectionFragment extends BaseFragment {
    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public RecyclerView mStationList;

    /**
     * The adapter is built over this same list instance, so the click handlers' position lookups,
     * clear() in onRefresh and the adapter's addData all act on one shared list.
     */
    public List<FuelStationBean> stationBeans = new ArrayList<>();
    public FuelStationAdapter fuelStationAdapter;
    public LocationHelper locationManager;
    //定位到的坐标
    public LatLng latLng = new LatLng();
    //页码
    public int pageNum = 1;
    //每页条数
    public int pageSize = 20;

    @Override
    public void initData() {
        // Registration is needed for the removeCollect and addCollect subscribers to receive
        // events, and it is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        fuelStationAdapter = new FuelStationAdapter(mAttachActivity, stationBeans);
        fuelStationAdapter.setEnableEmptyView(true);
        fuelStationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                         int position) {
                // The station's stored latitude and longitude become the navigation destination,
                // converted with Double.valueOf.
                FuelStationBean bean = stationBeans.get(position);
                LatLng dstLatLng = new LatLng(Double.valueOf
                        (bean.getGasAddressLatitude()),
                        Double.valueOf(bean.getGasAddressLongitude()));
                // The first installed map app in this check order wins: the first package is
                // tried, then the second, and a toast is shown only when neither is installed.
                if (MapNavigationUtils.isAppInstalled(mAttachActivity, "com.baidu.BaiduMap")) {
                    //打开百度地图
                    MapNavigationUtils.openBaiduNavigation(mAttachActivity, latLng, dstLatLng);
                } else if (MapNavigationUtils.isAppInstalled(mAttachActivity, "com.autonavi.minimap")) {
                    //打开高德地图
                    MapNavigationUtils.openAmapNavigation(mAttachActivity, latLng, dstLatLng);
                } else {
                    Toast.makeText(mAttachActivity, "您的设备未安装任何地图APP",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A tap on the row itself, rather than a child view, opens ChargeFuelActivity with the
        // whole bean under the extra key "stationBean".
        fuelStationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                                    int position) {
                FuelStationBean bean = stationBeans.get(position);
                Intent intent = new Intent(mAttachActivity,
                        ChargeFuelActivity.class);
                intent.putExtra("stationBean", bean);
                startActivity(intent);
            }
        });
        mStationList.setLayoutManager(new LinearLayoutManager(mAttachActivity
                , LinearLayoutManager.VERTICAL, false));
        mStationList.setAdapter(fuelStationAdapter);
        //注册监听
        mRefreshLay.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the request because
                // onSuccess appends with addData. Without the clear, page 1 would be shown twice
                // after a refresh.
                pageNum = 1;
                stationBeans.clear();
                fuelStationAdapter.notifyDataSetChanged();
                getStationList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request, so the request asks for the next
                // page. For example, 1 becomes 2 on the first load-more.
                pageNum++;
                getStationList();
            }
        });
        locationManager = LocationHelper.create(mAttachActivity);
        // On a fix, the coordinates are stored and then a page is loaded with the current pageNum,
        // which is 1 on first start.
        locationManager.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                //定位到了当前坐标
                latLng.setLatitude(aMapLocation.getLatitude());
                latLng.setLongitude(aMapLocation.getLongitude());
                getStationList();
            }
        });
        // Only one fix is requested, so the location callback loads the list once. Every later
        // load comes from the refresh and load-more listener.
        locationManager.setOnceLocation(true);
        locationManager.start();
        // The dialog shown here is hidden in both the failure and the success callback of
        // getStationList.
        showLoading();
    }

    /**
     * 请求收藏列表
     */
    private void getStationList() {
        // The request combines the device id, the current coordinates, the logged-in member's id
        // and phone, the page window, and fixed sort and gasType values.
        ApiParams params = new ApiParams();
        params.put("deviceValue", PrefUtils.getDeviceId(mAttachActivity));
        params.put("lat", latLng.getLatitude());
        params.put("lng", latLng.getLongitude());
        params.put("memberId", UserInfoStore.getUser(mAttachActivity).getId());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("phone", UserInfoStore.getUser(mAttachActivity).getPhone());
        params.put("sort", "PRICE");
        params.put("gasType", 5);
        DataRepository dataRepository = new DataRepository();
        addDisposable(dataRepository.getFuelMyFavoriteList(params),
                new NetSubscriber<PageInfoBean<FuelStationBean>>() {
                    @Override
                    public void onFailure(HttpException e) {
                        // On failure the loaded rows are kept, and the refresh is finished through
                        // the two-argument form with true.
                        hideLoading();
                        // 结束刷新
                        finishRefresh(mRefreshLay, true);
                        Toast.makeText(mAttachActivity, e.getDisplayMessage(),
                                Toast.LENGTH_SHORT).show();
                        fuelStationAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(PageInfoBean<FuelStationBean> result){
                        hideLoading();
                        if(result != null){
                            // 结束刷新
                            if(result.isHasNextPage()){
                                finishRefresh(mRefreshLay);
                            }else {
                                finishRefresh(mRefreshLay,true);
                            }
                            //添加数据
                            fuelStationAdapter.addData(result.getList());
                        }else{
                            finishRefresh(mRefreshLay, true);
                            fuelStationAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * A station removed from or added to the favourites reloads the list from page 1.
     */
    @Subscriber(tag = "fuel_station_remove_collect")
    public void removeCollect(int pos) {
        //数据刷新
        mRefreshLay.autoRefresh();
    }

    /**
     * pos is not used, so any add event reloads the whole list from page 1.
     */
    @Subscriber(tag = "fuel_station_add_collect")
    public void addCollect(int pos) {
        //数据刷新
        mRefreshLay.autoRefresh();
    }

    /**
     * Left empty because loading here is driven by the location callback and the refresh listener.
     */
    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // locationManager is assigned only in initData, so this call relies on initData having
        // run.
        locationManager.destroy();
        super.onDestroy();
    }
}
