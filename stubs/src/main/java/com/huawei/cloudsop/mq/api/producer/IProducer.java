/*
 * Stand-in for the platform message bus SDK: a producer hands a record to the bus, which
 * completes the callback later on its own thread.
 */
package com.huawei.cloudsop.mq.api.producer;

public interface IProducer<K, V> {
    void send(IProducerRecord<K, V> record, IProducerCallback<K, V> callback);
}
