/*
 * Builds the bulletin tab. onCreateView inflates the list, attaches a Bulletins_List_Adapter bound
 * to bulletin_list and starts Bulletin_List_API. The reply to the POST to
 * Constant.Bulletin_list_Url is parsed on the main thread into Bulletin_List_Modal objects. These
 * refill the list in place, and then the adapter is told to redraw.
 */
package app.co.chanakyaapp.Activity;

import Adapters.Bulletins_List_Adapter;

import Modal.Bulletin_List_Modal;

import Util.Constant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.co.chanakyaapp.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Pager's first tab: the police bulletins.
 */
public class Tab_First extends Fragment {

    RecyclerView recycler_bulletins;
    /**
     * The adapter is given this same list object. The response handler fills it in place and then
     * notifies the adapter.
     */
    ArrayList<Bulletin_List_Modal> bulletin_list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_first, container, false);
        recycler_bulletins = (RecyclerView) view.findViewById(R.id.recycler_bulletins);
        recycler_bulletins.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_bulletins.setAdapter(new Bulletins_List_Adapter(getActivity(), bulletin_list));
        // The request starts after the adapter is attached, so the list shows empty until the
        // reply arrives.
        Bulletin_List_API();
        return view;
    }

    private void Bulletin_List_API() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Bulletin_list_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Bulletin list", response);
                        // The reply can arrive after the fragment has left its activity. Returning
                        // then keeps the handler from using a null context for the toast.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status is checked. A success reply without a data array throws
                            // JSONException, which is printed and leaves the list as it was.
                            if (jsonObject.optString("status").equals("success")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                // Clearing first stops a second load, such as after the view is
                                // recreated, from appending duplicates to the field's earlier
                                // contents.
                                bulletin_list.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    Bulletin_List_Modal modal = new Bulletin_List_Modal();
                                    // optString turns a missing field into an empty string instead
                                    // of failing the whole list.
                                    modal.setTitle(obj.optString("title"));
                                    modal.setMessage(obj.optString("message"));
                                    modal.setCity_name(obj.optString("city_name"));
                                    modal.setThana_name(obj.optString("thana_name"));
                                    modal.setBulletin_image(obj.optString("bulletin_image"));
                                    modal.setThana_phone(obj.optString("thana_phone"));
                                    bulletin_list.add(modal);
                                }
                                // A single notification after the loop redraws the list once for
                                // all entries.
                                recycler_bulletins.getAdapter().notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), "No Data Found.", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored: the list stays as it was and no message is shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // A queue per request, stopped as soon as that request finishes.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
