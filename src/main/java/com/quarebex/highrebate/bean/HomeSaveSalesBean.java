/*
 * Pairs one SaveSalesBrandBean with a list of SaveSalesProductBean entries and parcels both. The
 * brand goes through the Parcel as a nested Parcelable tagged with its class name, and the
 * products go through as a typed list rebuilt by the product CREATOR.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeSaveSalesBean implements Parcelable
{
    public SaveSalesBrandBean brandVo;
    public List<SaveSalesProductBean> productVos;

    public HomeSaveSalesBean()
    {
    }

    public HomeSaveSalesBean(Parcel in)
    {
        // readParcelable needs a class loader to find the class whose name writeParcelable stored,
        // and a null brand is read back as null.
        brandVo = in.readParcelable(SaveSalesBrandBean.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, so
        // productVos may be null rather than empty after unparceling.
        productVos = in.createTypedArrayList(SaveSalesProductBean.CREATOR);
    }

    public static final Creator<HomeSaveSalesBean> CREATOR = new Creator<HomeSaveSalesBean>()
    {
        @Override
        public HomeSaveSalesBean createFromParcel(Parcel in)
        {
            return new HomeSaveSalesBean(in);
        }

        @Override
        public HomeSaveSalesBean[] newArray(int size)
        {
            return new HomeSaveSalesBean[size];
        }
    };

    public SaveSalesBrandBean getBrandVo()
    {
        return brandVo;
    }

    public List<SaveSalesProductBean> getProductVos()
    {
        return productVos;
    }

    public void setBrandVo(SaveSalesBrandBean brandVo)
    {
        this.brandVo = brandVo;
    }

    public void setProductVos(List<SaveSalesProductBean> productVos)
    {
        this.productVos = productVos;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Passes flags on so the brand's own writeToParcel sees the same options.
        dest.writeParcelable(brandVo, flags);
        dest.writeTypedList(productVos);
    }
}
