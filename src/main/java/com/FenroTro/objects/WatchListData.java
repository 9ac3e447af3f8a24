/*
 * Holds ten text fields for a watch-list entry and moves them through a Parcel. The parcel order
 * (symbol, name, exchange, sector, price, volume, currency, change, high, low) differs from both
 * the field declaration order and the constructor's argument order. Each value must therefore be
 * matched by name, not by position.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class WatchListData implements Parcelable {

    private String symbol,name,exchange,price,volume,currency,change,high,low,sector;

    /**
     * Mirrors writeToParcel exactly. Swapping any two reads would silently exchange those fields,
     * since all ten are strings and no type check can catch it.
     */
    public WatchListData(Parcel in) {
        symbol = in.readString();
        name = in.readString();
        exchange = in.readString();
        sector = in.readString();
        price = in.readString();
        volume = in.readString();
        currency = in.readString();
        change = in.readString();
        high = in.readString();
        low = in.readString();
    }

    /**
     * Arguments come in the order symbol, volume, low, sector, name, change, currency, high,
     * exchange, price, which is neither field order nor parcel order. Because every argument is a
     * String, passing them in another order still compiles and mixes up the fields.
     */
    public WatchListData(String symbol, String volume, String low, String sector, String name, String change,
                         String currency, String high, String exchange, String price){
        this.symbol = symbol;
        this.name = name;
        this.low = low;
        this.exchange = exchange;
        this.sector = sector;
        this.volume = volume;
        this.currency = currency;
        this.change = change;
        this.high = high;
        this.price = price;
    }

    public static final Creator<WatchListData> CREATOR = new Creator<WatchListData>() {
        @Override
        public WatchListData createFromParcel(Parcel in) {
            return new WatchListData(in);
        }

        @Override
        public WatchListData[] newArray(int size) {
            return new WatchListData[size];
        }
    };

    public String getLow() {
        return low;
    }

    public String getExchange() {
        return exchange;
    }

    public String getSector(){
        return sector;
    }


    public String getSymbol() {
        return symbol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVolume(){
        return volume;
    }

    public String getCurrency() {
        return currency;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeString(name);
        dest.writeString(exchange);
        dest.writeString(sector);
        dest.writeString(price);
        dest.writeString(volume);
        dest.writeString(currency);
        dest.writeString(change);
        dest.writeString(high);
        dest.writeString(low);
    }
}
