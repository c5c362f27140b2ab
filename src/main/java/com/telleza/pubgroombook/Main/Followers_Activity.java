/*
 * Friends_Activity's list, read from the Followers node under the user key passed in.
 */
package com.telleza.pubgroombook.Main;

// The users under UsersData/<me>/Followers
public class Followers_Activity extends Friends_Activity {

    @Override
    protected String node(String me) {
        return "UsersData/" + me + "/Followers";
    }
}
