package com.library.base.bean;

/**
 * Elder found by name or card number (sel.facilitator.communityPerson.get).
 */
public class ServicePersonalQOBean {
    /**
     * No setters exist here, so either value reads null if never assigned.
     */
    private String name;
    private String cardNo;

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }
}
