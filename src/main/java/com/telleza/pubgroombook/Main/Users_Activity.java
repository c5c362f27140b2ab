package com.telleza.pubgroombook.Main;

import java.util.ArrayList;
import java.util.HashMap;

// Every user whose profile is public (Visibility "on"), in the friends list's rows, search and profile dialog
public class Users_Activity extends Friends_Activity {

    @Override
    protected String node(String me) {
        return "UsersData";
    }

    @Override
    protected ArrayList<HashMap<String, Object>> rows(ArrayList<HashMap<String, Object>> all) {
        ArrayList<HashMap<String, Object>> visible = new ArrayList<>();
        for (HashMap<String, Object> user : all) {
            if ("on".equals(user.get("Visibility"))) visible.add(user);
        }
        return visible;
    }
}
