/*
 * Holds a list of entries that can pass between Android components as Parcelables. writeToParcel
 * flattens a DataBean field by field, and CREATOR rebuilds it through the protected Parcel
 * constructor, which reads the same fields back. Both sides must keep the exact same field order
 * and types, or every later read picks up the wrong value.
 */
package com.network.name.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetNamePackagesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String name;
        private String aliasName;
        private int amt;
        private int oriPrice;
        private int namesNum;
        private int nameDays;
        private String nameType;
        private String namePerson;
        private String nameScope;
        public String remarkExt;
        public String remarkExt2;
        /**
         * whetherBuy has no getter and is read as a public field, yet it still goes through the
         * Parcel round trip.
         */
        public int whetherBuy;

        /**
         * Leaves every field at its default, null or 0, for creation outside the Parcel path.
         */
        public DataBean() {
        }

        /**
         * Reads in the order writeToParcel writes: three strings, four ints, five strings, then
         * one int. Adding a field means adding it at the same spot in both methods.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            aliasName = in.readString();
            amt = in.readInt();
            oriPrice = in.readInt();
            namesNum = in.readInt();
            nameDays = in.readInt();
            nameType = in.readString();
            namePerson = in.readString();
            nameScope = in.readString();
            remarkExt = in.readString();
            remarkExt2 = in.readString();
            whetherBuy = in.readInt();
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAliasName() {
            return aliasName;
        }

        public int getAmt() {
            return amt;
        }

        public int getOriPrice() {
            return oriPrice;
        }

        public int getNamesNum() {
            return namesNum;
        }

        public int getNameDays() {
            return nameDays;
        }

        public String getNameType() {
            return nameType;
        }

        public String getNamePerson() {
            return namePerson;
        }

        public String getNameScope() {
            return nameScope;
        }

        public String getRemarkExt() {
            return remarkExt;
        }

        public String getRemarkExt2() {
            return remarkExt2;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString gives it back as null, so unset string
            // fields survive the round trip.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(aliasName);
            dest.writeInt(amt);
            dest.writeInt(oriPrice);
            dest.writeInt(namesNum);
            dest.writeInt(nameDays);
            dest.writeString(nameType);
            dest.writeString(namePerson);
            dest.writeString(nameScope);
            dest.writeString(remarkExt);
            dest.writeString(remarkExt2);
            dest.writeInt(whetherBuy);
        }

        @Override
        public int describeContents() {
            // 0 means the flattened data holds no file descriptors.
            return 0;
        }

        /**
         * Android needs this static CREATOR on a Parcelable to rebuild instances; createFromParcel
         * hands off to the protected constructor.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
