/*
 * Sorts Baidu map POIs by distance, nearest first, for use with collection sorting.
 */
package com.dralatro.model;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Comparator;

public class ComPoiItem implements Comparator<Object>{

        @Override
        public int compare(Object obj1, Object obj2){
            if (obj1 instanceof PoiInfo) {
                PoiInfo poiItem = (PoiInfo)obj1;
                PoiInfo poiItem2 = (PoiInfo)obj2;
                int distance1= poiItem.getDistance();
                int distance2=poiItem2.getDistance();
                int result=(distance1-distance2);
                return result==0?result:(result>0?1:-1);//按距离由近到远排序
            }else
                return -1;
        }

}
