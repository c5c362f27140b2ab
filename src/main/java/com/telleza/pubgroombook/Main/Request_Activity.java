package com.telleza.pubgroombook.Main;

// The users under UsersData/<me>/Request; the profile dialog's button accepts a request
public class Request_Activity extends Friends_Activity {

    @Override
    protected String node(String me) {
        return "UsersData/" + me + "/Request";
    }
}
