/*
 * Carries one fuel-station order as 34 public fields and lets Android hand it between components
 * by flattening it into a Parcel. writeToParcel writes the fields one after another, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that sequence, because a
 * Parcel stores bare values without names. The getters and setters only read and assign the same
 * public fields, so code may use either route and will see the same state. Amounts, prices and
 * litres are kept as strings and are never parsed or computed here.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GasOrderBean implements Parcelable
{
    /**
     * Money values such as this one stay as text exactly as received, so formatting and rounding
     * are left to whoever reads them; a bean built with the no-argument constructor has every
     * string null and every number 0.
     */
    public String amountDiscounts;
    public String amountGun;
    public String amountPay;
    public String city;
    public String county;
    public String couponCode;
    /**
     * couponId is an int while couponCode and couponMoney are strings; each goes through the
     * Parcel with its own matching read and write call, and mixing the kinds would shift every
     * later field.
     */
    public int couponId;
    public String couponMoney;
    /**
     * Times are kept as raw long values, and this class does no unit conversion on them.
     */
    public long createTime;
    public int creator;
    public int dataStatus;
    public String gasId;
    public String gasName;
    /**
     * gasLogoSmall is declared here among the station fields but travels last in the Parcel, after
     * updateTime, so the order of the declarations does not decide the order on the wire.
     */
    public String gasLogoSmall;
    public int gunNo;
    public int id;
    public String litre;
    public int modifier;
    public String oilNo;
    public String orderId;
    public String orderSource;
    public String orderStatusName;
    public long orderTime;
    public String paySn;
    public long payTime;
    public String payType;
    public String phone;
    public String priceGun;
    public String priceOfficial;
    public String priceUnit;
    public String province;
    public String qrCode4PetroChina;
    public long refundTime;
    public long updateTime;

    /**
     * Leaves all fields at their defaults so the object can be filled through the setters or the
     * public fields.
     */
    public GasOrderBean()
    {
    }

    /**
     * Rebuilds an order from a Parcel written by writeToParcel, and each read must match both the
     * type and the position of its write. For example, reading gunNo with readLong instead of
     * readInt would swallow the four bytes of id as well, and every field after it would come out
     * wrong.
     */
    public GasOrderBean(Parcel in)
    {
        // A null string written by writeString is read back as null, so optional text fields
        // survive the round trip unchanged.
        amountDiscounts = in.readString();
        amountGun = in.readString();
        amountPay = in.readString();
        city = in.readString();
        county = in.readString();
        couponCode = in.readString();
        couponId = in.readInt();
        couponMoney = in.readString();
        createTime = in.readLong();
        creator = in.readInt();
        dataStatus = in.readInt();
        gasId = in.readString();
        gasName = in.readString();
        gunNo = in.readInt();
        id = in.readInt();
        litre = in.readString();
        modifier = in.readInt();
        oilNo = in.readString();
        orderId = in.readString();
        orderSource = in.readString();
        orderStatusName = in.readString();
        orderTime = in.readLong();
        paySn = in.readString();
        payTime = in.readLong();
        payType = in.readString();
        phone = in.readString();
        priceGun = in.readString();
        priceOfficial = in.readString();
        priceUnit = in.readString();
        province = in.readString();
        qrCode4PetroChina = in.readString();
        refundTime = in.readLong();
        updateTime = in.readLong();
        // Read last, after updateTime, to mirror the final writeString in writeToParcel.
        gasLogoSmall = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a single order and newArray when it needs an array
     * sized for several orders.
     */
    public static final Creator<GasOrderBean> CREATOR = new Creator<GasOrderBean>()
    {
        @Override
        public GasOrderBean createFromParcel(Parcel in)
        {
            return new GasOrderBean(in);
        }

        @Override
        public GasOrderBean[] newArray(int size)
        {
            return new GasOrderBean[size];
        }
    };

    /**
     * The getters below hand back the stored field as it is, with no copy and no default, so a
     * null string stays null.
     */
    public String getAmountDiscounts()
    {
        return amountDiscounts;
    }

    public String getAmountGun()
    {
        return amountGun;
    }

    public String getAmountPay()
    {
        return amountPay;
    }

    public String getCity()
    {
        return city;
    }

    public String getCounty()
    {
        return county;
    }

    public String getCouponCode()
    {
        return couponCode;
    }

    public int getCouponId()
    {
        return couponId;
    }

    public String getCouponMoney()
    {
        return couponMoney;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public int getCreator()
    {
        return creator;
    }

    public int getDataStatus()
    {
        return dataStatus;
    }

    public String getGasId()
    {
        return gasId;
    }

    public String getGasName()
    {
        return gasName;
    }

    public int getGunNo()
    {
        return gunNo;
    }

    public int getId()
    {
        return id;
    }

    public String getLitre()
    {
        return litre;
    }

    public int getModifier()
    {
        return modifier;
    }

    public String getOilNo()
    {
        return oilNo;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getOrderSource()
    {
        return orderSource;
    }

    public String getOrderStatusName()
    {
        return orderStatusName;
    }

    public long getOrderTime()
    {
        return orderTime;
    }

    public String getPaySn()
    {
        return paySn;
    }

    public long getPayTime()
    {
        return payTime;
    }

    public String getPayType()
    {
        return payType;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getPriceGun()
    {
        return priceGun;
    }

    public String getPriceOfficial()
    {
        return priceOfficial;
    }

    public String getPriceUnit()
    {
        return priceUnit;
    }

    public String getProvince()
    {
        return province;
    }

    public String getQrCode4PetroChina()
    {
        return qrCode4PetroChina;
    }

    public long getRefundTime()
    {
        return refundTime;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    /**
     * The setters assign the argument directly with no validation, so any value, including null,
     * empty or negative numbers, is accepted.
     */
    public void setAmountDiscounts(String amountDiscounts)
    {
        this.amountDiscounts = amountDiscounts;
    }

    public void setAmountGun(String amountGun)
    {
        this.amountGun = amountGun;
    }

    public void setAmountPay(String amountPay)
    {
        this.amountPay = amountPay;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setCounty(String county)
    {
        this.county = county;
    }

    public void setCouponCode(String couponCode)
    {
        this.couponCode = couponCode;
    }

    public void setCouponId(int couponId)
    {
        this.couponId = couponId;
    }

    public void setCouponMoney(String couponMoney)
    {
        this.couponMoney = couponMoney;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setCreator(int creator)
    {
        this.creator = creator;
    }

    public void setDataStatus(int dataStatus)
    {
        this.dataStatus = dataStatus;
    }

    public void setGasId(String gasId)
    {
        this.gasId = gasId;
    }

    public void setGasName(String gasName)
    {
        this.gasName = gasName;
    }

    public void setGunNo(int gunNo)
    {
        this.gunNo = gunNo;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setLitre(String litre)
    {
        this.litre = litre;
    }

    public void setModifier(int modifier)
    {
        this.modifier = modifier;
    }

    public void setOilNo(String oilNo)
    {
        this.oilNo = oilNo;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setOrderSource(String orderSource)
    {
        this.orderSource = orderSource;
    }

    public void setOrderStatusName(String orderStatusName)
    {
        this.orderStatusName = orderStatusName;
    }

    public void setOrderTime(long orderTime)
    {
        this.orderTime = orderTime;
    }

    public void setPaySn(String paySn)
    {
        this.paySn = paySn;
    }

    public void setPayTime(long payTime)
    {
        this.payTime = payTime;
    }

    public void setPayType(String payType)
    {
        this.payType = payType;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setPriceGun(String priceGun)
    {
        this.priceGun = priceGun;
    }

    public void setPriceOfficial(String priceOfficial)
    {
        this.priceOfficial = priceOfficial;
    }

    public void setPriceUnit(String priceUnit)
    {
        this.priceUnit = priceUnit;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public void setQrCode4PetroChina(String qrCode4PetroChina)
    {
        this.qrCode4PetroChina = qrCode4PetroChina;
    }

    public void setRefundTime(long refundTime)
    {
        this.refundTime = refundTime;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    /**
     * This accessor pair for gasLogoSmall sits apart from the others but works the same way, as a
     * direct read and assignment.
     */
    public String getGasLogoSmall()
    {
        return gasLogoSmall;
    }

    public void setGasLogoSmall(String gasLogoSmall)
    {
        this.gasLogoSmall = gasLogoSmall;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the 34 fields in the exact order the Parcel constructor reads them. Adding a field
     * therefore means adding a write here and a read at the same position there; otherwise the
     * constructor misreads every value after it. The flags argument is not used for these plain
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(amountDiscounts);
        dest.writeString(amountGun);
        dest.writeString(amountPay);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(couponCode);
        dest.writeInt(couponId);
        dest.writeString(couponMoney);
        dest.writeLong(createTime);
        dest.writeInt(creator);
        dest.writeInt(dataStatus);
        dest.writeString(gasId);
        dest.writeString(gasName);
        dest.writeInt(gunNo);
        dest.writeInt(id);
        dest.writeString(litre);
        dest.writeInt(modifier);
        dest.writeString(oilNo);
        dest.writeString(orderId);
        dest.writeString(orderSource);
        dest.writeString(orderStatusName);
        dest.writeLong(orderTime);
        dest.writeString(paySn);
        dest.writeLong(payTime);
        dest.writeString(payType);
        dest.writeString(phone);
        dest.writeString(priceGun);
        dest.writeString(priceOfficial);
        dest.writeString(priceUnit);
        dest.writeString(province);
        dest.writeString(qrCode4PetroChina);
        dest.writeLong(refundTime);
        dest.writeLong(updateTime);
        // Written last, after updateTime, to match the final read in the constructor.
        dest.writeString(gasLogoSmall);
    }
}
