/*
 * Loads the district choices for the current phase from the local ElectionData table on a
 * background AsyncTask and hands them to the screen that called parse. parse keeps the context in
 * a field that the inner DistrictList task reads. doInBackground fills districtList, and
 * onPostExecute, on the main thread, delivers it to a Dashboard or, failing that, to a BarGraph.
 */
package com.cybelio.parse;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.cybelio.db.DbHelper;
import com.cybelio.others.ElectionApplication;
import com.cybelio.others.Prefs;
import com.cybelio.uiscreen.BarGraph;
import com.cybelio.uiscreen.Dashboard;

import java.util.ArrayList;

public class GetDistrictList {
    Context mContext;
    private String authenticationJson;
    public DbHelper DBHelper;

    ArrayList<DistrictListSetGet> districtList;

    private ElectionApplication App;


    public void parse(Context context) {
        mContext = context;
        DistrictList districtListINFO = new DistrictList();
        districtListINFO.execute();
    }

    public class DistrictList extends AsyncTask<Boolean, Boolean, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {

            districtList = new ArrayList<DistrictListSetGet>();
            Cursor cursor = null;
            // DISTINCT over the name and id pair gives one row per district. The phase number from
            // Prefs is bound as a string parameter.
            String query_sql = "select DISTINCT DCName,DCID from ElectionData where Phase = ?";
            try {
                DBHelper = new DbHelper(mContext);
                DBHelper.createDataBase();
                DBHelper.openDataBase();

                cursor = DBHelper.MyDB().rawQuery(query_sql, new String[]{String.valueOf(new Prefs(mContext).getPhaseNo())});
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        DistrictListSetGet districtListSetGet = new DistrictListSetGet();
                        // The display text is the id, " - ", then the name; for example, DCID "4"
                        // with DCName "North" gives "4 - North". The DCID alone is stored as the
                        // district id.
                        districtListSetGet.setDistrictName(cursor.getString(cursor.getColumnIndex("DCID")) + " - " + cursor.getString(cursor.getColumnIndex("DCName")));
                        districtListSetGet.setDistrictId(cursor.getString(cursor.getColumnIndex("DCID")));

                        districtList.add(districtListSetGet);
                    }


                }
                // The database helper is closed only on this success path. The catch below closes
                // just the cursor.
                cursor.close();
                DBHelper.close();

                return true;

            } catch (Exception e) {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                e.printStackTrace();
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                return false;
            }


        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The Boolean result is not checked, so an empty list, which is also what a failed
            // query leaves, reaches neither screen. Any exception thrown by the Dashboard call,
            // not only a failed cast, sends the list to the BarGraph branch.
            if (districtList != null && districtList.size() > 0) {

                try {
                    ((Dashboard) mContext).createDistList(districtList);
                } catch (Exception e) {
                    // Not a Dashboard; hand the list to the BarGraph screen instead
                    if (((Activity) mContext).getClass().getName().contains("BarGraph")) {
                        try {
                            ((BarGraph) mContext).createDistList(districtList);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }


        }
    }
}
