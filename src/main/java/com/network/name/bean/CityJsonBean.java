/*
 * Three-level region tree for a picker: every level carries REGION_NAME, the top level lists its
 * children under city, and those list theirs under res.
 */
package com.network.name.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class CityJsonBean implements IPickerViewData {

    private String REGION_NAME;
    private List<CityBean> city;

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * The picker shows the top level by this text, which is REGION_NAME itself; null if the key is
     * missing.
     */
    @Override
    public String getPickerViewText() {
        return REGION_NAME;
    }

    public static class CityBean {

        private String REGION_NAME;
        private List<ResBean> res;

        public String getREGION_NAME() {
            return REGION_NAME;
        }

        public List<ResBean> getRes() {
            return res;
        }

        public static class ResBean {

            private String REGION_NAME;

            public String getREGION_NAME() {
                return REGION_NAME;
            }
        }
    }
}
