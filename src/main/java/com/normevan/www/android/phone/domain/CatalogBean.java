/*
 * Plain holder for one catalog entry: an info string, a product number and an isNum flag, each
 * with a getter and setter and no logic.
 */
package com.normevan.www.android.phone.domain;

public class CatalogBean {

    private String info;
    private int productNo;
    /**
     * False until setIsNum is called; the getter is named getIsNum.
     */
    private boolean isNum;

    public void setIsNum(boolean isNum){
        this.isNum = isNum;
    }

    public boolean getIsNum(){
        return isNum;
    }

    public int getProductNo(){
        return productNo;
    }

    public void setProductNo(int productNo){
        this.productNo = productNo;
    }

    public String getInfo(){
        return info;
    }

    public void setInfo(String info){
        this.info = info;
    }
}
