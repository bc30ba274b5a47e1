// Stand-in for the AMap search SDK (com.amap.api.services), not served by any registry: only the members this app calls.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword / category search over the offline place list (LocalPlaces): the keyword must occur in
 * the name or address, the category code's big class must match; places of the query's city come
 * first; results are paged by the query's page size.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * @param query    keyword (may be empty when a category is given)
         * @param ctgr     POI type code or name, e.g. 150000 (transport)
         * @param city     city name, city code or adcode; empty for everywhere
         */
        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int size) {
            this.pageSize = size;
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Page to return; 0 and 1 both mean the first one. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public PoiResult searchPOI() throws AMapException {
        if (query == null || ((query.getQueryString() == null || query.getQueryString().trim().isEmpty())
                && (query.getCategory() == null || query.getCategory().trim().isEmpty()))) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<LocalPlaces.Place> found = LocalPlaces.search(query.getQueryString(), query.getCategory(), query.getCity());
        int size = Math.max(1, query.getPageSize());
        int page = Math.max(0, query.getPageNum() - 1);
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
            pois.add(found.get(i).toPoiItem());
        }
        return new PoiResult(query, pois, (found.size() + size - 1) / size);
    }

    /** Answers on the main thread through onPoiSearched (code 1000 on success). */
    public void searchPOIAsyn() {
        PoiResult result = null;
        int code;
        try {
            result = searchPOI();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final PoiResult r = result;
        final int c = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(r, c);
                }
            }
        });
    }
}
