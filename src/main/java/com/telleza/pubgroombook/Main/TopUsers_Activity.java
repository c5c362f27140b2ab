/*
 * Ranks users by PlayedTournaments, highest first, after Users_Activity's Visibility filter.
 */
package com.telleza.pubgroombook.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

// The public users of All users, most PlayedTournaments first
public class TopUsers_Activity extends Users_Activity {

    @Override
    protected ArrayList<HashMap<String, Object>> rows(ArrayList<HashMap<String, Object>> all) {
        ArrayList<HashMap<String, Object>> visible = super.rows(all);
        // Arguments are swapped to sort in descending order: counts 3, 10, 7 become 10, 7, 3.
        Collections.sort(visible, (a, b) -> Long.compare(played(b), played(a)));
        return visible;
    }

    private static long played(HashMap<String, Object> user) {
        Object played = user.get("PlayedTournaments");
        // Missing or non-numeric counts rank as 0.
        return played instanceof Number ? ((Number) played).longValue() : 0;
    }
}
