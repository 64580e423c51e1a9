/*
 * Holds payment order data; getOrderId returns the trade number, falling back to the order number
 * when the trade number is empty.
 */
package com.mivaren.jiuyanghealth.model.order;

import com.mivaren.jiuyanghealth.util.BaseUtils;

public class OrderBean  {
    public String channel;
    public String tradesn;
    public float amount;
    public String ordersn;

    public String getOrderId(){
        if(BaseUtils.isEmpty(tradesn)){
            return ordersn;
        }else{
            return tradesn;
        }
    }
}
