/*
 * Parcelable model of a fuel station with a three-level structure: a station holds a list of
 * OilPriceListBean, and each of those holds a list of GunNosBean. Each level writes its fields in
 * a fixed order and reads them back in that same order through its Parcel constructor, which its
 * CREATOR calls. The nested lists are written with writeTypedList, which calls each element's
 * writeToParcel, so a whole station with its prices and guns crosses a Parcel in one call.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FuelStationBean implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here must stay identical to the read order in FuelStationBean(Parcel).
        // Reordering, adding or removing a field on only one side shifts every later read and
        // corrupts the object.
        parcel.writeString(this.cityName);
        parcel.writeString(this.countyName);
        parcel.writeDouble(this.distance);
        parcel.writeString(this.gasAddress);
        parcel.writeDouble(this.gasAddressLatitude);
        parcel.writeDouble(this.gasAddressLongitude);
        parcel.writeString(this.gasId);
        parcel.writeString(this.gasLogoBig);
        parcel.writeString(this.gasLogoSmall);
        parcel.writeString(this.gasName);
        parcel.writeInt(this.id);
        parcel.writeString(this.provinceName);
        // isFavorite is written before oilPriceList, and the constructor reads them in that order
        // too.
        parcel.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        // A null list is written as a -1 length and comes back as null from createTypedArrayList,
        // so null survives the round trip.
        parcel.writeTypedList(this.oilPriceList);
    }

    /**
     * Used by Parcel and Bundle readers to rebuild instances and typed arrays of this class.
     */
    public static final Creator<FuelStationBean> CREATOR = new Creator<FuelStationBean>() {
        @Override
        public FuelStationBean createFromParcel(Parcel source) {
            return new FuelStationBean(source);
        }

        @Override
        public FuelStationBean[] newArray(int size) {
            return new FuelStationBean[size];
        }
    };

    public FuelStationBean() {
    }


    /**
     * cityName : 东城区
     * countyName : 内城区
     * distance : 32520
     * gasId : 127153
     * id : 185187
     * provinceName : 北京市
     * oilPriceList : [{"gunNos":[{"gunNo":6},{"gunNo":7},{"gunNo":8},{"gunNo":10},{"gunNo":11},{"gunNo":12}],"oilName":"92#","oilNo":3,"oilType":0,"priceGun":"7.43","priceOfficial":"6.49","priceYfq":"7.43"},{"gunNos":[{"gunNo":1}],"oilName":"柴油","oilNo":0,"oilType":1,"priceGun":"0.00","priceOfficial":"6.22","priceYfq":"0.00"},{"gunNos":[{"gunNo":3},{"gunNo":5},{"gunNo":9}],"oilName":"98#","oilNo":2,"oilType":0,"priceGun":"8.73","priceOfficial":"7.65","priceYfq":"8.73"},{"gunNos":[{"gunNo":4},{"gunNo":13},{"gunNo":14},{"gunNo":15}],"oilName":"95#","oilNo":4,"oilType":0,"priceGun":"7.89","priceOfficial":"6.89","priceYfq":"7.89"},{"gunNos":[{"gunNo":2}],"oilName":"0#","oilNo":1,"oilType":1,"priceGun":"6.22","priceOfficial":"5.85","priceYfq":"6.22"}]
     */



    public String cityName;
    public String countyName;
    /**
     * distance is a double, so a value such as 32520 from the sample above is kept exactly and
     * also crosses the Parcel as a double.
     */
    public double distance;
    public String gasAddress;
    /**
     * The coordinates travel as two doubles in latitude-then-longitude order, in both
     * writeToParcel and the constructor.
     */
    public double gasAddressLatitude;
    public double gasAddressLongitude;
    public String gasId;
    public String gasLogoBig;
    public String gasLogoSmall;
    public String gasName;
    public int id;
    public String provinceName;
    public List<OilPriceListBean> oilPriceList;
    public boolean isFavorite;

    /**
     * Reads fields in the same order writeToParcel writes them; see the note there before changing
     * either method.
     */
    public FuelStationBean(Parcel in) {
        this.cityName = in.readString();
        this.countyName = in.readString();
        this.distance = in.readDouble();
        this.gasAddress = in.readString();
        this.gasAddressLatitude = in.readDouble();
        this.gasAddressLongitude = in.readDouble();
        this.gasId = in.readString();
        this.gasLogoBig = in.readString();
        this.gasLogoSmall = in.readString();
        this.gasName = in.readString();
        this.id = in.readInt();
        this.provinceName = in.readString();
        this.isFavorite = in.readByte() != 0;
        // Rebuilds the list as an ArrayList by calling OilPriceListBean.CREATOR for each element.
        this.oilPriceList = in.createTypedArrayList(OilPriceListBean.CREATOR);
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getGasAddress() {
        return gasAddress;
    }

    public void setGasAddress(String gasAddress) {
        this.gasAddress = gasAddress;
    }

    public double getGasAddressLatitude() {
        return gasAddressLatitude;
    }

    public void setGasAddressLatitude(double gasAddressLatitude) {
        this.gasAddressLatitude = gasAddressLatitude;
    }

    public double getGasAddressLongitude() {
        return gasAddressLongitude;
    }

    public void setGasAddressLongitude(double gasAddressLongitude) {
        this.gasAddressLongitude = gasAddressLongitude;
    }

    public String getGasId() {
        return gasId;
    }

    public void setGasId(String gasId) {
        this.gasId = gasId;
    }

    public String getGasLogoBig() {
        return gasLogoBig;
    }

    public void setGasLogoBig(String gasLogoBig) {
        this.gasLogoBig = gasLogoBig;
    }

    public String getGasLogoSmall() {
        return gasLogoSmall;
    }

    public void setGasLogoSmall(String gasLogoSmall) {
        this.gasLogoSmall = gasLogoSmall;
    }

    public String getGasName() {
        return gasName;
    }

    public void setGasName(String gasName) {
        this.gasName = gasName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<OilPriceListBean> getOilPriceList() {
        return oilPriceList;
    }

    public void setOilPriceList(List<OilPriceListBean> oilPriceList) {
        this.oilPriceList = oilPriceList;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * One fuel grade at a station. Each carries its own guns and a chosen flag, which goes through
     * a Parcel together with the server fields.
     */
    public static class OilPriceListBean implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Order is oilName, oilNo, oilType, three price strings, gunNos, isChose; the
            // constructor below must match it exactly.
            parcel.writeString(this.oilName);
            parcel.writeInt(this.oilNo);
            parcel.writeInt(this.oilType);
            parcel.writeString(this.priceGun);
            parcel.writeString(this.priceOfficial);
            parcel.writeString(this.priceYfq);
            parcel.writeTypedList(this.gunNos);
            // isChose is written after the nested gun list, so the reader must finish gunNos
            // before reading this byte.
            parcel.writeByte(this.isChose ? (byte) 1 : (byte) 0);
        }

        public static final Creator<OilPriceListBean> CREATOR = new Creator<OilPriceListBean>() {
            @Override
            public OilPriceListBean createFromParcel(Parcel source) {
                return new OilPriceListBean(source);
            }

            @Override
            public OilPriceListBean[] newArray(int size) {
                return new OilPriceListBean[size];
            }
        };

        public OilPriceListBean() {
        }


        /**
         * gunNos : [{"gunNo":6},{"gunNo":7},{"gunNo":8},{"gunNo":10},{"gunNo":11},{"gunNo":12}]
         * oilName : 92#
         * oilNo : 3
         * oilType : 0
         * priceGun : 7.43
         * priceOfficial : 6.49
         * priceYfq : 7.43
         */



        public String oilName;
        public int oilNo;
        public int oilType;
        /**
         * Prices are held as strings such as "7.43", so any arithmetic on them needs parsing
         * first.
         */
        public String priceGun;
        public String priceOfficial;
        public String priceYfq;
        public List<GunNosBean> gunNos;
        public boolean isChose;

        public OilPriceListBean(Parcel in) {
            this.oilName = in.readString();
            this.oilNo = in.readInt();
            this.oilType = in.readInt();
            this.priceGun = in.readString();
            this.priceOfficial = in.readString();
            this.priceYfq = in.readString();
            // Rebuilds each gun through GunNosBean.CREATOR before the chosen flag is read.
            this.gunNos = in.createTypedArrayList(GunNosBean.CREATOR);
            this.isChose = in.readByte() != 0;
        }

        public String getOilName() {
            return oilName;
        }

        public void setOilName(String oilName) {
            this.oilName = oilName;
        }

        public int getOilNo() {
            return oilNo;
        }

        public void setOilNo(int oilNo) {
            this.oilNo = oilNo;
        }

        public int getOilType() {
            return oilType;
        }

        public void setOilType(int oilType) {
            this.oilType = oilType;
        }

        public String getPriceGun() {
            return priceGun;
        }

        public void setPriceGun(String priceGun) {
            this.priceGun = priceGun;
        }

        public String getPriceOfficial() {
            return priceOfficial;
        }

        public void setPriceOfficial(String priceOfficial) {
            this.priceOfficial = priceOfficial;
        }

        public String getPriceYfq() {
            return priceYfq;
        }

        public void setPriceYfq(String priceYfq) {
            this.priceYfq = priceYfq;
        }

        public List<GunNosBean> getGunNos() {
            return gunNos;
        }

        public void setGunNos(List<GunNosBean> gunNos) {
            this.gunNos = gunNos;
        }

        public boolean isChose() {
            return isChose;
        }

        public void setChose(boolean chose) {
            isChose = chose;
        }

        /**
         * A single pump gun number plus a chosen flag. It is the innermost level of the Parcel
         * tree and holds no list.
         */
        public static class GunNosBean implements Parcelable {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // The gun number is written as an int and the flag as one byte; GunNosBean(Parcel)
                // reads them in the same order.
                parcel.writeInt(this.gunNo);
                parcel.writeByte(this.isChose ? (byte) 1 : (byte) 0);
            }

            public static final Creator<GunNosBean> CREATOR = new Creator<GunNosBean>() {
                @Override
                public GunNosBean createFromParcel(Parcel source) {
                    return new GunNosBean(source);
                }

                @Override
                public GunNosBean[] newArray(int size) {
                    return new GunNosBean[size];
                }
            };

            public GunNosBean() {
            }


            /**
             * gunNo : 6
             */



            public int gunNo;
            public boolean isChose;

            public GunNosBean(Parcel in) {
                this.gunNo = in.readInt();
                // Any nonzero byte counts as chosen, matching the 1 or 0 that writeToParcel
                // writes.
                this.isChose = in.readByte() != 0;
            }

            public int getGunNo() {
                return gunNo;
            }

            public void setGunNo(int gunNo) {
                this.gunNo = gunNo;
            }

            public boolean isChose() {
                return isChose;
            }

            /**
             * Changes only this gun's flag; the enclosing OilPriceListBean.isChose is separate and
             * is not updated here.
             */
            public void setChose(boolean chose) {
                isChose = chose;
            }

        }
    }
}
