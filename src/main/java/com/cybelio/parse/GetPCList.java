/*
 * Loads the PC choices for the current phase, optionally limited to one district, from the local
 * ElectionData table on a background AsyncTask and hands them to the calling screen. parse stores
 * the context and dcid in fields that the inner PCDistrictList task reads. doInBackground fills
 * PCdistrictList, and onPostExecute, on the main thread, passes it to a Dashboard or, failing
 * that, to a BarGraph.
 */
package com.cybelio.parse;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.cybelio.db.DbHelper;
import com.cybelio.others.Prefs;
import com.cybelio.uiscreen.BarGraph;
import com.cybelio.uiscreen.Dashboard;

import java.util.ArrayList;

public class GetPCList {
    Context mContext;
    private String authenticationJson;
    public DbHelper DBHelper;
    String dcid;
    ArrayList<PCListSetGet> PCdistrictList;

    public void parse(Context context, String dcid) {
        mContext = context;

        this.dcid = dcid;
        PCDistrictList districtListINFO = new PCDistrictList();
        districtListINFO.execute();
    }

    public class PCDistrictList extends AsyncTask<Boolean, Boolean, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {

            PCdistrictList = new ArrayList<PCListSetGet>();
            Cursor cursor = null;
            // When dcid is "0", the first test holds for every row, so all PCs of the phase are
            // returned. Otherwise only rows whose DCID equals dcid are returned. A null dcid is
            // bound as the text "null", which is not "0", so it does not select all districts.
            String query_sql = "select DISTINCT PCName,PCNO from ElectionData where Phase = ? and (? = '0' or DCID = ?)";
            try {
                DBHelper = new DbHelper(mContext);
                DBHelper.createDataBase();
                DBHelper.openDataBase();

                // The phase number from Prefs and the district id ("0" for all districts) are bound
                // as the query parameters.
                cursor = DBHelper.MyDB().rawQuery(query_sql, new String[]{String.valueOf(new Prefs(mContext).getPhaseNo()), String.valueOf(dcid), String.valueOf(dcid)});
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {

                        PCListSetGet pcListSetGet = new PCListSetGet();
                        // The display text is PCNO, " - ", then PCName; for example, PCNO "12"
                        // with PCName "East" gives "12 - East". The PCNO alone is stored as the
                        // id.
                        pcListSetGet.setPcDistrictName(cursor.getString(cursor.getColumnIndex("PCNO")) + " - " + cursor.getString(cursor.getColumnIndex("PCName")));
                        pcListSetGet.setPcDistrictID(cursor.getString(cursor.getColumnIndex("PCNO")));

                        PCdistrictList.add(pcListSetGet);
                    }


                }
                // DBHelper is closed only here, on success. The catch path closes the cursor alone
                // and returns false.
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

            // The result flag is not checked, so an empty list, which is also what a failed query
            // leaves, reaches neither screen. An exception thrown inside Dashboard.createPCList
            // also falls through to the BarGraph branch.
            if (PCdistrictList != null && PCdistrictList.size() > 0) {

                try {
                    ((Dashboard) mContext).createPCList(PCdistrictList);
                } catch (Exception e) {
                    // Not a Dashboard; hand the list to the BarGraph screen instead
                    if (((Activity) mContext).getClass().getName().contains("BarGraph")) {
                        try {
                            ((BarGraph) mContext).createPCList(PCdistrictList);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
