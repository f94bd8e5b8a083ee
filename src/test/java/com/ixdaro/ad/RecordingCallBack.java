package com.ixdaro.ad;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side of the callbacks, as the tests see it: each call with its JSON, in order.
 */
class RecordingCallBack implements AdManager.AdCallBack {
    final List<String> calls = new ArrayList<>();

    @Override
    public void onStart(JSONObject data) {
        calls.add("onStart " + data);
    }

    @Override
    public void onFinish(JSONObject data) {
        calls.add("onFinish " + data);
    }

    @Override
    public void onClick(JSONObject data) {
        calls.add("onClick " + data);
    }
}
