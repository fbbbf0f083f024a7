/*
 * Fetches the data for a bar-graph screen through three web-service calls on a background
 * AsyncTask and hands the results to the BarGraph activity that started it. parse stores the
 * context, spinner type and start time in fields that the inner GraphReport task reads, then
 * starts the task; cancelTask stops it. doInBackground requests the graph report, the
 * poll-progress grid and the voting-trend summary in that order, each for the phase number from
 * Prefs, and onPostExecute either pushes all three into the BarGraph or shows a Toast with the
 * recorded JSON error.
 */
package com.cybelio.parse;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.cybelio.db.DbHelper;
import com.cybelio.others.ElectionApplication;
import com.cybelio.others.Prefs;
import com.cybelio.uiscreen.BarGraph;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllDistrictGraphReport {
    Context mContext;
    private String authenticationJson;
    private boolean isFromBackground;
    public DbHelper DBHelper;
    /**
     * The value "No" means no error. Only a JSONException while reading the first response
     * replaces it with the exception text, and nothing here resets it, so a later run on the same
     * instance still sees that earlier error.
     */
    String NetworkError = "No";
    ArrayList<DistrictListSetGet> districtList;
    private String spinnertype;
    private String selectedTime;
    private ElectionApplication App;

    private GraphReport graphReport;
    private String ac_districtid = "";


    /**
     * mContext must be a BarGraph activity, because onPostExecute casts it to one. From API level
     * 11, executeOnExecutor runs the task on the shared thread pool, so it does not wait behind
     * other AsyncTasks on the serial default executor.
     */
    public void parse(String spinnertype, Context mContext, String selectedTime) {
        this.mContext = mContext;
        this.spinnertype = spinnertype;
        this.selectedTime = selectedTime;

        graphReport = new GraphReport();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            graphReport.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            graphReport.execute();
        }
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so the BarGraph receives nothing. Clearing the
     * field makes a repeated call do nothing.
     */
    public void cancelTask(){
        if (graphReport != null){
            graphReport.cancel(true);
            graphReport = null;
        }
    }

    public class GraphReport extends AsyncTask<Boolean, Boolean, Boolean> {
        /**
         * This is set only from the first (graph report) response, and only when its Message is
         * "Success". The later responses are parsed into locals of the same name that hide this
         * field, so it can still be null when onPostExecute passes it on.
         */
        JSONObject jsonObject;

        private ArrayList<PollProgressReportGridSetGet> mPollProgressArrayList;
        private VotingTrendsGetSet mVotingTrendsGetSet;
        private String TYPE;
        String first_value_no;
        String second_value_no;
        ProgressDialog dialog_progress;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            String soapbody =
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><AllDistrictGraphReport   xmlns=\"http://tempuri.org/\"><starttime>" + selectedTime + "</starttime><PhaseNo>" + new Prefs(
                    mContext).getPhaseNo() + "</PhaseNo></AllDistrictGraphReport  ></soap:Body></soap:Envelope>";
            ParsingUtill mParsingUtill = new ParsingUtill();
            TYPE = "District Name";
            // A null spinnertype, or "District" in any letter case, keeps the SOAP request. Any
            // other value switches to the PC report, fetched with a plain query string through
            // startGetParssing, and TYPE changes to "PC Name".
            if (spinnertype != null && !spinnertype.equalsIgnoreCase("District")) {


                soapbody = "http://www.election-service.example/CEODBService.asmx/AllPCGraphReport?starttime=" + selectedTime + "&PhaseNo=" + new Prefs(mContext).getPhaseNo();


                TYPE = "PC Name";
                authenticationJson = mParsingUtill
                        .startGetParssing(soapbody);

            } else {

                authenticationJson = mParsingUtill
                        .StartParssing(soapbody);


            }


            try {

                if (authenticationJson != null) {
                    JSONObject mObject = new JSONObject(authenticationJson);
                    if (mObject.getString("Message").equals("Success")) {

                        jsonObject = mObject;


                    }
                }
            } catch (JSONException e) {
                NetworkError = e.toString();
                e.printStackTrace();

            }


            // DCID and PCNO are fixed at 0, and spinnertype is sent as typew. A null spinnertype
            // is concatenated as the text "null".
            String soapbodyPollProgress =
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><PollProgressReportGrid  xmlns=\"http://tempuri.org/\"><DCID>0</DCID><starttime>" + selectedTime + "</starttime><PCNO>0</PCNO><typew>" + spinnertype + "</typew><PhaseNo>" + new Prefs(
                    mContext).getPhaseNo() + "</PhaseNo></PollProgressReportGrid></soap:Body></soap:Envelope>";

            authenticationJson = new ParsingUtill()
                    .StartParssing(soapbodyPollProgress);

            // This try also wraps the third request. A JSON error while reading the grid, for
            // example a row missing "TotalPoll", skips the voting-trend call, and the task returns
            // false.
            try {

                if (authenticationJson != null) {
                    JSONObject jsonObject = new JSONObject(
                            authenticationJson);
                    if (jsonObject.getString("Message").equals("Success")) {
                        JSONArray jArray = jsonObject.getJSONArray("CurrentVotingTrends");

                        mPollProgressArrayList = new ArrayList<PollProgressReportGridSetGet>();
                        // Every key is read with getString, so one missing key in any row aborts
                        // the whole list. An empty array gives an empty, non-null list.
                        for (int i = 0; i < jArray.length(); i++) {
                            PollProgressReportGridSetGet setPollProgressReportGridSetGet = new PollProgressReportGridSetGet();
                            JSONObject jsonObject1 = jArray.getJSONObject(i);
                            setPollProgressReportGridSetGet.setName(jsonObject1.getString("Name"));
                            setPollProgressReportGridSetGet.setPollPercent(jsonObject1.getString("PollPercent"));
                            setPollProgressReportGridSetGet.setTotalElecFromTotalPs(jsonObject1.getString("TotalElecFromTotalPs"));
                            setPollProgressReportGridSetGet.setTotalPoll(jsonObject1.getString("TotalPoll"));
                            setPollProgressReportGridSetGet.setTotalPsCount(jsonObject1.getString("TotalPsCount"));
                            setPollProgressReportGridSetGet.setTotalVotersReoprtedPS(jsonObject1.getString("TotalVotersReoprtedPS"));
                            setPollProgressReportGridSetGet.setVotingPsCount(jsonObject1.getString("VotingPsCount"));

                            mPollProgressArrayList.add(setPollProgressReportGridSetGet);


                        }
                    }

                }

                String soapbody2 =
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><VotingTrendsPhase  xmlns=\"http://tempuri.org/\"><DCID>0</DCID><starttime>" + selectedTime + "</starttime><PCNO>0</PCNO><PhaseNo>" + new Prefs(
                        mContext).getPhaseNo() + "</PhaseNo></VotingTrendsPhase ></soap:Body></soap:Envelope>";


                authenticationJson = new ParsingUtill()
                        .StartParssing(soapbody2);

                try {

                    if (authenticationJson != null) {
                        JSONObject jsonObject = new JSONObject(
                                authenticationJson);
                        // Only this third response decides the result. True is returned only when
                        // it parses with Message "Success", even if the first two calls failed and
                        // left jsonObject or mPollProgressArrayList null.
                        if (jsonObject.getString("Message").equals("Success")) {

                            JSONObject mObject = jsonObject.getJSONObject("VotingTrend");
                            mVotingTrendsGetSet = new VotingTrendsGetSet();
                            // optString with a default of "" turns each missing trend key into an
                            // empty string, so absent keys don't fail this parse the way they fail
                            // the grid rows.
                            mVotingTrendsGetSet.setLastUpdateTime(mObject.optString("LastUpdateTime", ""));
                            mVotingTrendsGetSet.setPollPercent(mObject.optString("PollPercent", ""));
                            mVotingTrendsGetSet.setPSReported(mObject.optString("PSReported", ""));
                            mVotingTrendsGetSet.setPSReportedElec(mObject.optString("PSReportedElec", ""));
                            mVotingTrendsGetSet.setTotal_PS(mObject.optString("Total_PS", ""));
                            mVotingTrendsGetSet.setVtr(mObject.optString("Vtr", ""));
                            return true;


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is reached on a null or non-success third response, or on a caught exception.
            // These paths leave NetworkError alone, so the Toast appears only when the first
            // response failed to parse.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // All three setters run in this order with whatever each request produced. The casts
            // throw ClassCastException if mContext is not a BarGraph.
            if (result) {
                ((BarGraph) mContext).setParseValuePollProgressReport(jsonObject);
                ((BarGraph) mContext).setGraphItemValue(mPollProgressArrayList, TYPE);
                ((BarGraph) mContext).setParseValue(mVotingTrendsGetSet);
            } else {
                if (!NetworkError.equals("No")) {
                    Toast.makeText(mContext, NetworkError, Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

}
