package com.network.name.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.network.name.bean.CityJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The province, city and district lists of an assets JSON file, index-aligned for the 3-level
 * picker. A city without districts gets one empty district, so the picker keeps three columns.
 */
public class CityLevelsListDate {
    private final Context mContext;

    public CityLevelsListDate(Context context) {
        mContext = context;
    }

    public ArrayList<CityJsonBean> initJsonData(String fileName) {
        String json = CityJsonFileReader.getJson(mContext, fileName);
        ArrayList<CityJsonBean> provinces = new Gson().fromJson(json, new TypeToken<ArrayList<CityJsonBean>>() {
        }.getType());
        return provinces == null ? new ArrayList<>() : provinces;
    }

    public ArrayList<ArrayList<String>> initJsonData1(String fileName) {
        ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
        for (CityJsonBean province : initJsonData(fileName)) {
            ArrayList<String> names = new ArrayList<>();
            int cityCount = province.getCity() == null ? 0 : province.getCity().size();
            for (int c = 0; c < cityCount; c++) {
                names.add(province.getCity().get(c).getREGION_NAME());
            }
            cityNames.add(names);
        }
        return cityNames;
    }

    public ArrayList<ArrayList<ArrayList<String>>> initJsonData2(String fileName) {
        ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
        for (CityJsonBean province : initJsonData(fileName)) {
            ArrayList<ArrayList<String>> provinceDistricts = new ArrayList<>();
            int cityCount = province.getCity() == null ? 0 : province.getCity().size();
            for (int c = 0; c < cityCount; c++) {
                ArrayList<String> names = new ArrayList<>();
                List<?> res = province.getCity().get(c).getRes();
                int resCount = res == null ? 0 : res.size();
                for (int r = 0; r < resCount; r++) {
                    names.add(province.getCity().get(c).getRes().get(r).getREGION_NAME());
                }
                if (names.isEmpty()) {
                    names.add("");
                }
                provinceDistricts.add(names);
            }
            districtNames.add(provinceDistricts);
        }
        return districtNames;
    }
}
