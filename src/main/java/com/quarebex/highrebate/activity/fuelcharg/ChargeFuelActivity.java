/*
 * Shows one fuel station passed in as a FuelStationBean and lets the user pick a fuel grade and a
 * pump gun, favourite the station, navigate to it and pay. The choice is held in the beans' chose
 * flags and in gasId and gunNo. setChoseOilNum resets a grade's guns to its first one and updates
 * the price and reduction text, and the gun grid's items are swapped to that grade's guns. A
 * one-shot location fix fills latLng. Confirming measures the distance from there to the station
 * and either shows a dialog at 500 m or more or calls goToPay, which fetches a payment URL and
 * opens it in X5WebActivity.
 */
package com.quarebex.highrebate.activity.fuelcharg;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.X5WebActivity;
import com.quarebex.highrebate.adapter.holder.ChargeChoseHolder;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.FuelStationBean;
import com.quarebex.highrebate.bean.LatLng;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.NetResponse;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.NonScrollGridView;
import com.quarebex.highrebate.widget.dialog.ChargeFuelDialog;

import app.util.UserInfoStore;
import app.util.ImageLoader2;
import app.util.LocationHelper;
import app.util.MapNavigationUtils;
import app.util.ScreenUtils;
import app.util.PrefUtils;

import app.adapter2.HolderAdapter;
import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.BindView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@ActivityLayout(R.layout.activity_charge_fuel)
public class ChargeFuelActivity extends BaseActivity {

    @BindView(R.id.mBack)
    public ImageButton mBack;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView
    public TextView mCollection;
    @BindView
    public ImageView mStationImage;
    @BindView
    public TextView mConfirm;
    @BindView
    public NonScrollGridView mGunNumberList;

    @BindView
    public NonScrollGridView mFuelNumberList;

    @BindView
    public TextView mStationName;

    @BindView
    public TextView mStationDistance;

    @BindView
    public TextView mStationLocation;

    @BindView
    public TextView mFuelPrice;

    @BindView
    public TextView mReductionPrice;

    @BindView
    public TextView mNavigationBt;

    @BindView
    public LinearLayout mReductionLay;

    @BindView
    public TextView mFuelNumber;

    @BindView
    public TextView mHintText;

    /**
     * Both grids use HolderAdapter with ChargeChoseHolder; the gun grid starts empty and is given
     * the chosen grade's guns.
     */
    public BaseAdapter gunNumberAdapter;
    public BaseAdapter fuelNumberAdapter;

    @ActivityExtra
    public FuelStationBean stationBean;

    /**
     * Filled by the one-shot location callback; until it arrives, mConfirm and mNavigationBt work
     * from its initial values.
     */
    public LatLng latLng = new LatLng();

    /**
     * Gun number appended to the payment URL; set to the grade's first gun by setChoseOilNum and
     * changed by taps in the gun grid.
     */
    public int gunNo;

    /**
     * Oil number of the chosen grade, set only in setChoseOilNum.
     */
    public int gasId;

    public ChargeFuelDialog chargeFuelDialog;

    public LocationHelper locationManager;

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void initData() {
        // With no station there is nothing to show, so the screen leaves right after the toast.
        if (stationBean == null) {
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        // Built up front so mConfirm can show it when the user is far from the station.
        chargeFuelDialog = new ChargeFuelDialog(this);
        // In the distance dialog, re-choose closes this whole screen, and pay dismisses the dialog
        // and starts payment.
        chargeFuelDialog.setData(stationBean, v -> {
            switch (v.getId()) {
                case R.id.re_chose:
                    finish();
                    break;

                case R.id.pay_now:
                    chargeFuelDialog.dismiss();
                    showLoading();
                    goToPay();
                    break;
            }
        });
        setCollect();

        mTitle.setText("油站详情");
        mHintText.setText(Html.fromHtml(getString(R.string.order_confirm_hint)));

        // The small logo URL goes through ScreenUtils.ensureHttps before loading, with a default
        // drawable as placeholder.
        ImageLoader2.load(this, ScreenUtils.ensureHttps(stationBean.getGasLogoSmall()), mStationImage, R.drawable.bg_image_default, 2);

        mStationName.setText(stationBean.getGasName());
        // Distance is in kilometres. Values below 1 are shown in whole metres, e.g. 0.35 becomes 350.
        if (stationBean.getDistance() >= 1) {
            mStationDistance.setText("距您" + ScreenUtils.formatDecimal(stationBean.getDistance()) + "KM");
        } else {
            mStationDistance.setText("距您" + Math.round(stationBean.getDistance() * 1000) + "M");
        }
        mStationLocation.setText(stationBean.getGasAddress());

        //默认油号
        gunNumberAdapter = new HolderAdapter<>(new ArrayList<>(), ChargeChoseHolder.class);
        mGunNumberList.setAdapter(gunNumberAdapter);
        // Any grade whose name equals the last saved oil name is marked chosen and fills the price
        // text and the gun grid; with several matches, the last one wins. With none, no grade is
        // chosen, the gun grid stays empty, and gunNo and gasId stay 0.
        for (FuelStationBean.OilPriceListBean oilPriceListBean : stationBean.getOilPriceList()) {
            if (PrefUtils.getLastOilName(this).equals(oilPriceListBean.getOilName())) {
                oilPriceListBean.setChose(true);
                setChoseOilNum(oilPriceListBean);
                ((HolderAdapter) gunNumberAdapter).setItems(oilPriceListBean.getGunNos());
            }
        }
        mGunNumberList.setOnItemClickListener((parent, view, position, id) -> {
            // The gun grid's current items are the chosen grade's guns. The tap clears every flag
            // among them, marks the tapped gun and stores its number, and only this grid is
            // refreshed.
            List<FuelStationBean.OilPriceListBean.GunNosBean> gunNos = ((HolderAdapter) gunNumberAdapter).getItems();

            for (FuelStationBean.OilPriceListBean.GunNosBean gunNosBean : gunNos) {
                gunNosBean.setChose(false);
            }
            FuelStationBean.OilPriceListBean.GunNosBean gunNoBean = gunNos.get(position);
            gunNoBean.setChose(true);
            gunNo = gunNos.get(position).getGunNo();
            gunNumberAdapter.notifyDataSetChanged();

        });

        // Backed by the station's own grade list, so the chose flags set in the click handler
        // below are what this grid redraws.
        fuelNumberAdapter = new HolderAdapter<>(stationBean.getOilPriceList(), ChargeChoseHolder.class);
        mFuelNumberList.setAdapter(fuelNumberAdapter);
        mFuelNumberList.setOnItemClickListener((parent, view, position, id) -> {
            // Picking a grade clears every grade flag and marks the tapped one. It also resets
            // that grade's guns to the first and moves those guns into the gun grid.
            List<FuelStationBean.OilPriceListBean> oilPriceLists = stationBean.getOilPriceList();
            for (FuelStationBean.OilPriceListBean oilPriceListBean : oilPriceLists) {
                oilPriceListBean.setChose(false);
            }
            FuelStationBean.OilPriceListBean oilPriceListBean = oilPriceLists.get(position);
            oilPriceListBean.setChose(true);

            setChoseOilNum(oilPriceListBean);

            ((HolderAdapter) gunNumberAdapter).setItems(oilPriceListBean.getGunNos());
            fuelNumberAdapter.notifyDataSetChanged();
        });

        // Location is requested once; the callback hides the loading indicator shown at the end of
        // initData and stores the coordinates in latLng.
        locationManager = LocationHelper.create(ChargeFuelActivity.this);
        locationManager.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                hideLoading();
                latLng.setLatitude(aMapLocation.getLatitude());
                latLng.setLongitude(aMapLocation.getLongitude());
            }
        });
        locationManager.setOnceLocation(true);
        locationManager.start();

        showLoading();
    }

    /**
     * Assumes the grade has at least one gun, because the first one becomes the default; both
     * prices arrive as strings and are parsed as floats.
     */
    private void setChoseOilNum(FuelStationBean.OilPriceListBean oilPriceListBean) {
        gasId = oilPriceListBean.getOilNo();
        for (FuelStationBean.OilPriceListBean.GunNosBean gunNosBean : oilPriceListBean.getGunNos()) {
            gunNosBean.setChose(false);
        }
        FuelStationBean.OilPriceListBean.GunNosBean gunBean = oilPriceListBean.getGunNos().get(0);
        gunBean.setChose(true);
        gunNo = gunBean.getGunNo();
        mFuelPrice.setText(oilPriceListBean.getPriceYfq());
        mFuelNumber.setText(oilPriceListBean.getOilName());

        // getPriceYfq is used both as the price text shown above and as the discounted value
        // compared below.
        float officialPrice = Float.valueOf(oilPriceListBean.getPriceOfficial());
        float discountPrice = Float.valueOf(oilPriceListBean.getPriceYfq());
        // The reduction row shows only when the official and discounted prices differ. For
        // example, 7.50 and 7.20 give a difference of about 0.30, formatted by formatDecimal.
        if (officialPrice == discountPrice) {
            mReductionLay.setVisibility(View.GONE);
        } else {
            mReductionLay.setVisibility(View.VISIBLE);
            mReductionPrice.setText("直降" + ScreenUtils.formatDecimal(Math.abs(officialPrice - discountPrice)));
        }
    }

    /**
     * The favourite icon mirrors stationBean.isFavorite; it is set once at start and again after
     * each successful toggle.
     */
    private void setCollect() {
        ScreenUtils.setCompoundDrawable(this, mCollection, stationBean.isFavorite() ? R.drawable.icon_store_selected : R.drawable.icon_store_unsel, 0);

    }

    @OnClick(R.id.mBack)
    public void onBack() {
        onBackPressed();
    }

    @OnClick
    public void mCollection() {
        // Each tap toggles according to the flag at tap time: a favourite is removed, any other
        // station is added. Both requests send the station id and the logged-in user's id. The
        // flag, the icon and the tagged EventBus post change only on success; a failure leaves
        // them unchanged.
        showLoading();
        Flowable<NetResponse<String>> observable;
        NetSubscriber netSubscriber;
        ApiParams params = new ApiParams();
        params.put("infoId", stationBean.getId());
        params.put("memberId", UserInfoStore.getUser(this).getId());

        if (stationBean.isFavorite()) {
            observable = new DataRepository().removeFuelMyFavorite(params);
            netSubscriber = new NetSubscriber<String>() {
                @Override
                public void onFailure(HttpException exception) {
                    hideLoading();
                    Toast.makeText(mCtx, "取消收藏失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String data) {
                    hideLoading();
                    stationBean.setFavorite(false);
                    setCollect();
                    EventBus.getDefault().post(stationBean.getId(), "fuel_station_remove_collect");
                    Toast.makeText(mCtx, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
            };
        } else {
            observable = new DataRepository().addFuelMyFavorite(params);
            netSubscriber = new NetSubscriber<String>() {
                @Override
                public void onFailure(HttpException exception) {
                    hideLoading();
                    Toast.makeText(mCtx, "收藏失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String data) {
                    hideLoading();
                    stationBean.setFavorite(true);
                    setCollect();
                    EventBus.getDefault().post(stationBean.getId(), "fuel_station_add_collect");
                    Toast.makeText(mCtx, "收藏成功", Toast.LENGTH_SHORT).show();
                }
            };
        }
        addDisposable(observable, netSubscriber);
    }

    @OnClick
    public void mConfirm() {
        showLoading();
        new CoordinateConverter(this);
        // Straight-line distance in metres between the located position and the station.
        float distane = CoordinateConverter.calculateLineDistance(new DPoint(latLng.getLatitude(), latLng.getLongitude()),
                new DPoint(stationBean.getGasAddressLatitude(), stationBean.getGasAddressLongitude()));
        //大于500米弹框提示
        if (distane >= 500) {
            // At 500 m or more the dialog asks first, and its pay button calls goToPay; closer
            // than that, payment starts at once. For example, 499.9 pays directly and 500 shows
            // the dialog.
            hideLoading();
            chargeFuelDialog.show();
        } else {
            goToPay();
        }
    }

    @OnClick
    public void mNavigationBt() {
        // The station's latitude and longitude become the destination; the start point is the
        // located latLng.
        LatLng destination = new LatLng(Double.valueOf(stationBean.getGasAddressLatitude()), Double.valueOf(stationBean.getGasAddressLongitude()));

        // The first listed map app is preferred and the second is the fallback; with neither
        // installed, only a toast is shown.
        if (MapNavigationUtils.isAppInstalled(this, "com.baidu.BaiduMap")) {
            MapNavigationUtils.openBaiduNavigation(this, latLng, destination);
        } else if (MapNavigationUtils.isAppInstalled(this, "com.autonavi.minimap")) {
            MapNavigationUtils.openAmapNavigation(this, latLng, destination);
        } else {
            Toast.makeText(this, "您的设备未安装任何地图APP", Toast.LENGTH_SHORT).show();
        }
    }


    //加油站支付
    private void goToPay() {
        // Loading may already be showing from mConfirm; both the success and the failure handlers
        // hide it.
        showLoading();
        DataRepository dataRepository = new DataRepository();
        // The request is keyed by the logged-in user's phone number; an empty reply is treated as
        // an error.
        Flowable<NetResponse<String>> observable = dataRepository.getGasInfoUrl(UserInfoStore.getUser(mCtx).getPhone());
        NetSubscriber netSubscriber = new NetSubscriber<String>() {
            @Override
            public void onFailure(HttpException exception) {
                hideLoading();
                Toast.makeText(mCtx, exception.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                if (!TextUtils.isEmpty(data)) {
                    Intent signInfoIntent = new Intent(mCtx, X5WebActivity.class);
                    // The station's gas id and the current gunNo are joined with "&", so the
                    // returned URL has to carry a query string already.
                    signInfoIntent.putExtra("inputPriceUrl", data + "&gasId=" + stationBean.getGasId() + "&gunNo=" + gunNo);
                    startActivity(signInfoIntent);
                } else {
                    Toast.makeText(mCtx, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
        addDisposable(observable, netSubscriber);
    }

    @Override
    public void onDestroy() {
        // The location helper is created only after a station was passed, so it can still be null
        // here.
        if (locationManager != null) {
            locationManager.destroy();
        }
        super.onDestroy();
    }

}
