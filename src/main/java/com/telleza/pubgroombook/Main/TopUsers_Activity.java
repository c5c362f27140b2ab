package com.telleza.pubgroombook.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

// All users, most PlayedTournaments first
public class TopUsers_Activity extends Friends_Activity {

    @Override
    protected String node(String me) {
        return "UsersData";
    }

    @Override
    protected ArrayList<HashMap<String, Object>> rows(ArrayList<HashMap<String, Object>> all) {
        Collections.sort(all, (a, b) -> Long.compare(played(b), played(a)));
        return all;
    }

    private static long played(HashMap<String, Object> user) {
        Object played = user.get("PlayedTournaments");
        return played instanceof Number ? ((Number) played).longValue() : 0;
    }
}
