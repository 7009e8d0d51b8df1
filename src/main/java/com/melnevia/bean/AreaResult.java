/*
 * Region tree from the region endpoints. Each AreaResult holds a list of ChildrenBeanX, and each
 * of those holds a list of ChildrenBean. All three levels carry the same six region fields, and
 * only the leaf type lacks a children list. regionLevel gives the depth: a province reads 1 and
 * its cities read 2.
 */
package com.melnevia.bean;

import java.util.List;

/***
 * 省市区树：省（regionLevel 1）-> 市（2）-> 区县（3）
 */
public class AreaResult {

    private String regionId;
    private String regionCode;
    private String regionName;
    private String regionShortName;
    private int regionLevel;
    private String regionParentId;
    private List<ChildrenBeanX> children;   //市

    public String getRegionId() {
        return regionId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionShortName() {
        return regionShortName;
    }

    public int getRegionLevel() {
        return regionLevel;
    }

    public String getRegionParentId() {
        return regionParentId;
    }

    /**
     * Null if the reply omits children, so check before iterating.
     */
    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /**
     * 市
     */
    public static class ChildrenBeanX {

        /**
         * This is the same field set as the level above, so code that copies nodes, for example
         * into ProvinceListBean, reads them the same way at every depth.
         */
        private String regionId;
        private String regionCode;
        private String regionName;
        private String regionShortName;
        private int regionLevel;
        private String regionParentId;
        private List<ChildrenBean> children;   //区县

        public String getRegionId() {
            return regionId;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getRegionShortName() {
            return regionShortName;
        }

        public int getRegionLevel() {
            return regionLevel;
        }

        public String getRegionParentId() {
            return regionParentId;
        }

        /**
         * Third-level list, whose elements are leaves with no children field.
         */
        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * 区县
         */
        public static class ChildrenBean {

            private String regionId;
            private String regionCode;
            private String regionName;
            private String regionShortName;
            private int regionLevel;
            private String regionParentId;

            public String getRegionId() {
                return regionId;
            }

            public String getRegionCode() {
                return regionCode;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getRegionShortName() {
                return regionShortName;
            }

            public int getRegionLevel() {
                return regionLevel;
            }

            public String getRegionParentId() {
                return regionParentId;
            }
        }
    }
}
