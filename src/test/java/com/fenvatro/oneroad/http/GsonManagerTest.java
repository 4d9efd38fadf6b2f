/*
 * Checks that the shared Gson parser accepts loose JSON. Unparsable strings in number fields
 * become zero, the strings '1' and '0' become true and false, and a millisecond epoch number
 * becomes a Date.
 */
package com.fenvatro.oneroad.http;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GsonManagerTest {

    static class Bean {
        int count;
        long size;
        double price;
        boolean rented;
        boolean owner;
        Date time;
    }

    @Test
    public void lenientFieldsTakeDefaultsOrFlags() {
        Bean bean = GsonManager.getGson().fromJson(
                "{count:'', size:'n/a', price:'?', rented:'1', owner:'0', time:1500000000000}", Bean.class);
        assertEquals(0, bean.count);
        assertEquals(0L, bean.size);
        assertEquals(0d, bean.price, 0);
        assertTrue(bean.rented);
        assertFalse(bean.owner);
        assertEquals(1500000000000L, bean.time.getTime());

        // The second parse makes sure the lenient handling leaves ordinary numbers and booleans as
        // they are; fields absent from the JSON are not asserted.
        Bean plain = GsonManager.getGson().fromJson("{count:3, price:2.5, rented:true}", Bean.class);
        assertEquals(3, plain.count);
        assertEquals(2.5, plain.price, 0);
        assertTrue(plain.rented);
    }
}
