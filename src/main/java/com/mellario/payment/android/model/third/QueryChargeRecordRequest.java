package com.mellario.payment.android.model.third;

import com.mellario.payment.android.model.sms.CommitOrderInfo;

/**
 * Inherits every CommitOrderInfo field. This serialVersionUID covers only the fields declared in
 * this class.
 */
public class QueryChargeRecordRequest extends CommitOrderInfo {

    private static final long serialVersionUID = 7460374139670340569L;

    /**
     * Unless the setters are called, days is 1, startIndex 0 and itemsPerPage 10. No setter
     * rejects zero or negative values.
     */
    private int               days               = 1;

    private int               startIndex         = 0;

    private int               itemsPerPage       = 10;

    private String            token; 
    
    public int getDays() {
        return days;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getToken() {
        return token;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Appends super.toString(), so the inherited CommitOrderInfo fields print as well.
        return "QueryChargeRecordRequest [days=" + days + ", itemsPerPage=" + itemsPerPage + ", startIndex=" + startIndex + ", token=" + token + ", toString()=" + super.toString() + "]";
    }
}
