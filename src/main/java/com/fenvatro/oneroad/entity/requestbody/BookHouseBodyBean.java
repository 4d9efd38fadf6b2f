/*
 * Request body made only of strings: house and house type ids, subscribe time, phone number,
 * verification code, customer name and words.
 */
package com.fenvatro.oneroad.entity.requestbody;

public class BookHouseBodyBean {

    public String houseId;
    public String houseTypeId;
    public String subscribeTime;
    public String phoneNumber;
    public String verificationCode;
    public String customerName;
    public String words;
}
