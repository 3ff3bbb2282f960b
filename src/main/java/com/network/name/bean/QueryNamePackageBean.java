package com.network.name.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QueryNamePackageBean implements Parcelable {

    private DataBean data;

    public QueryNamePackageBean() {
    }

    protected QueryNamePackageBean(Parcel in) {
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QueryNamePackageBean> CREATOR = new Creator<QueryNamePackageBean>() {
        @Override
        public QueryNamePackageBean createFromParcel(Parcel in) {
            return new QueryNamePackageBean(in);
        }

        @Override
        public QueryNamePackageBean[] newArray(int size) {
            return new QueryNamePackageBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        private List<GetNamePackagesBean.DataBean> packageList;
        private String popType;
        private String sourceSubsId;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            packageList = in.createTypedArrayList(GetNamePackagesBean.DataBean.CREATOR);
            popType = in.readString();
            sourceSubsId = in.readString();
        }

        public List<GetNamePackagesBean.DataBean> getPackageList() {
            return packageList;
        }

        public String getPopType() {
            return popType;
        }

        public String getSourceSubsId() {
            return sourceSubsId;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(packageList);
            dest.writeString(popType);
            dest.writeString(sourceSubsId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
