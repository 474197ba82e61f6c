/*
 * Holds two counts, referred and references, and a referral code string, all set only by the
 * three-argument constructor, where the code arrives as rCode and is stored in referalcode.
 */
package com.elteria.salonuser.objects;

public class Referob {
    private int referred;
    private int references;
    private String referalcode;

    public Referob(){
    }
    public Referob(int referred, int references , String rCode){
        this.referred= referred;
        this.references= references;
        this.referalcode= rCode;
    }
    public int getReferred() {
        return referred;
    }


    public int getReferences() {
        return references;
    }

    public String getReferalcode() {
        return referalcode;
    }

}
