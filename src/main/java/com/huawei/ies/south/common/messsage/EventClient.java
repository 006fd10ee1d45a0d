/*
 * Publishes a string message to a message-queue topic through one producer that all instances
 * share and that is created on the first send. sendEvent builds a new record for each attempt,
 * sends it with a callback, and blocks on the record's monitor until the callback signals or ten
 * seconds pass. It makes up to three attempts with a two-second pause between them and returns
 * true only when a callback reports no exception.
 */
package com.huawei.ies.south.common.messsage;

import com.alibaba.fastjson.JSON;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.cloudsop.mq.api.common.IRecordMetadata;
import com.huawei.cloudsop.mq.api.factory.ProducerFactory;
import com.huawei.cloudsop.mq.api.producer.IProducer;
import com.huawei.cloudsop.mq.api.producer.IProducerCallback;
import com.huawei.cloudsop.mq.api.producer.IProducerRecord;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.stereotype.Component;

@Component
public class EventClient {

    private static final int SEND_RETRY_WAIT = 2000;

    private static final int SEND_COUNT = 3;

    /**
     * Shared across instances and threads; it is volatile so that the null check outside the lock
     * in initProducer sees a producer published by another thread.
     */
    private static volatile IProducer<String, String> producer = null;

    private static final SouthLog LOG = SouthLogFactory.getLogger(EventClient.class);

    private static Object initLock = new Object();


    private void initProducer() {
        if (producer == null) {
            synchronized (initLock) {
                // The second null test under initLock stops two threads that both saw null from
                // each creating a producer; if the factory returns null, later calls try again.
                if (producer == null) {
                    Map<String, Object> configs = new HashMap<>();
                    // Keys and values are both serialized as strings, matching the String,String
                    // producer type.
                    configs.put("key.serializer", "org.apache.kafka.common.serialization.StringSerializer");
                    configs.put("value.serializer", "org.apache.kafka.common.serialization.StringSerializer");
                    producer = ProducerFactory.getInstance().getProducer(configs);
                }
            }
        }
    }

    public boolean sendEvent(String topic, String body) {
        initProducer();
        // If the producer could not be created, the send is abandoned at once with no retries.
        if (producer == null) {
            LOG.error("sendEvent failed: producer is null, Mq is not start:{}.", JSON.toJSONString(body));
            return false;
        }

        // 最多发送3次
        for (int i = 1; i <= SEND_COUNT; ++i) {
            try {
                //创建record
                final IProducerRecord<String, String> oneRecord = ProducerFactory.getInstance()
                        .createProducerRecord(topic, body);

                // Set from the callback, which may run on another thread, and read after the wait,
                // so an atomic holder is used.
                AtomicBoolean isSuccess = new AtomicBoolean(false);
                // send is issued while this thread holds the record's monitor, and the callback
                // must take that same monitor to notify. A callback on another thread therefore
                // cannot signal before the wait below starts and releases the monitor.
                synchronized (oneRecord) {
                    //发送数据
                    producer.send(oneRecord, new IProducerCallback<String, String>(oneRecord) {
                        @Override
                        public void onCompletion(IRecordMetadata metadata, Exception exception,
                                                 IProducerRecord<String, String> record) {
                            if (exception != null) {
                                LOG.error("sendEvent exception:{} for topic{} message:{}.",
                                        exception.getMessage(), record.topic(), record.value());
                            } else {
                                LOG.warn("sendEvent success for topic:{}, message:{}.",
                                        record.topic(), record.value());
                                isSuccess.set(true);
                            }

                            synchronized (oneRecord) {
                                oneRecord.notifyAll();
                            }
                        }
                    });
                    try {
                        // Waits at most 10000 ms, and a timeout leaves isSuccess false, which
                        // counts as a failed attempt; for example, a callback arriving after 12 s
                        // sets only this attempt's own flag, which is no longer read.
                        oneRecord.wait(10000);
                    } catch (InterruptedException e) {
                        LOG.error("sendEvent: thread wait InterruptedException:{}.", e.getMessage());
                        Thread.currentThread().interrupt();
                    }
                }

                if (isSuccess.get()) {
                    return true;
                }

                // 发送失败，等待2s后重试
                Thread.sleep(SEND_RETRY_WAIT);
            } catch (InterruptedException e) {
                LOG.error("sendEvent: thread sleep InterruptedException:{}.", e.getMessage());
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                // Any other failure, such as record creation throwing, is logged, and the loop
                // moves to the next attempt without the two-second pause.
                LOG.error("sendEvent: Exception.", e);
            }
        }

        return false;
    }

}
