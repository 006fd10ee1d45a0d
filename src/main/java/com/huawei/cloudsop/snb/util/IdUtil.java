/*
 * Builds numeric ids by joining the current millisecond, a three-digit per-millisecond counter and
 * a random number. It separately builds ten random digits for temporary table rows.
 */
package com.huawei.cloudsop.snb.util;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * lastTimestamp and sequenceBits are shared static state, so createId holds the class lock.
 */
public class IdUtil {
    // 记录上次生成id的毫秒数
    private static long lastTimestamp = -1L;

    // 记录此毫秒内已获取的连续序列号
    private static AtomicInteger sequenceBits = new AtomicInteger(999);

    // 随机数范围
    private static int randomBound = 1000;

    /**
     * 生成唯一id
     * 
     * @return 生成的id
     */
    public static synchronized long createId() {
        StringBuffer result = new StringBuffer();
        // 随机数，防止集群不同节点下生成的id一致
        Random randomutil = new Random();
        long currentTime = System.currentTimeMillis();
        // 此毫秒内的三位序列号已用完时，等到下一毫秒
        while (lastTimestamp == currentTime && sequenceBits.get() <= 100) {
            currentTime = System.currentTimeMillis();
        }
        result.append(currentTime);
        // 如果当前时间与上一次生成Id的时间一致，则序列号递减，防止相同的Id
        if (lastTimestamp == currentTime) {
            // Within the same millisecond, 999 was used first, so later calls add 998, 997 and so
            // on, always three digits.
            result.append(sequenceBits.decrementAndGet());
        }
        else {
            // 序列号从999开始反向递减
            sequenceBits.set(999);
            result.append(sequenceBits);
        }
        int random = randomutil.nextInt(randomBound);
        result.append(random);
        lastTimestamp = currentTime;
        // Time 1700000000000, counter 998 and random 42 give 170000000000099842. The random part
        // is not zero-padded, so it adds one to three digits.
        return Long.parseLong(result.toString());
    }
    
    /**
	 * 临时表数据生成Id
	 */
	public static long createTempTableId() {
		StringBuffer result = new StringBuffer();
		Random random = new Random();
	    // 将十个随机数进行拼接
	    for (int j = 0; j < 10; j++) {
	      result.append(random.nextInt(10));
	    }
		// Leading zeros vanish in parsing, so results range from 0 to 9999999999.
		return Long.parseLong(result.toString());
	}
}
