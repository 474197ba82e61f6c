package com.elteria.salonuser.objects;

public class Referob {
    private int referred;
    private int references;
    private String referalcode;

    public Referob(){
    }
    /**
     * value becomes referred, ispercent becomes references and rCode becomes referalcode.
     */
    public Referob(int value, int ispercent , String rCode){
        this.referred= value;
        this.references= ispercent;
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
