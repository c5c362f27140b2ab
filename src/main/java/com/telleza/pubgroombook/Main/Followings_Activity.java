/*
 * Friends_Activity's list, read from the Followings node under the user key passed in.
 */
package com.telleza.pubgroombook.Main;

// The users under UsersData/<me>/Followings
public class Followings_Activity extends Friends_Activity {

    @Override
    protected String node(String me) {
        return "UsersData/" + me + "/Followings";
    }
}
