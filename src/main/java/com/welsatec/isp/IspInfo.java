/*
 * Supplies the MM app credentials and maps game item numbers to the MM pay codes that
 * MMIAPListener.StartIap orders.
 */
package com.welsatec.isp;

public class IspInfo 
{	
	public static final String MM_APP_ID	= "YOUR_MM_APP_ID";
    public static final String MM_APP_KEY	= "YOUR_MM_APP_KEY";

    /**
     * Only items 1, 6, 12, 20, 30, 48 and 68 have a code. Any other item, for example 2, returns
     * an empty string.
     */
    public static String GetOrderIdMM(int item)
    {
    	 String orderId = "";     
    	 
         switch(item)
         {
         case 1:
             orderId = "30000826214001";
             break;
         case 6:
             orderId = "30000826214002";
             break;
         case 12:
             orderId = "30000826214004";
             break;
         case 20:
             orderId = "30000826214005";
             break;
         case 30:
             orderId = "30000826214003";
             break;
         case 48:
             orderId = "30000826214006";
             break;
         case 68:
             orderId = "30000826214007";
             break;
         }
     
         return orderId;
    }

}
