/*
 * Turns a list of strings stored under one key into a typed List<V> by giving FunctionParser a
 * Mapper built from one of two converters. The per-element constructor converts each string in
 * order into a LinkedList. The whole-list constructor hands all the strings to a ListConverter at
 * once. Either way the mapper returns a single-entry map keyed by the given key, which getList
 * then reads back after calling parse().
 */
package com.taobao.windmill.api.basic.utils;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 基于FunctionParser实现，用于解析List对象，支持generic；基于FunctionParser简化解析过程
 * V 为返回List元素的类型
 **/
public class ListParser<V> extends FunctionParser<String,List<V>> {

    public ListParser(@NonNull String key,@NonNull ElementConverter<V> converter){
        super(key, new FunctionParser.Mapper<String, List<V>>() {
            @Override
            public Map<String, List<V>> map(String key, List<String> strings) {
                Map<String,List<V>> map=new HashMap<String,List<V>>();
                List<V> list=new LinkedList<V>();
                for(String str:strings){
                    list.add(converter.convert(str));                }
                map.put(key,list);
                return map;
            }
        });
    }

    public ListParser(@NonNull String key, @NonNull ListConverter<V> converter){
        super(key, new FunctionParser.Mapper<String, List<V>>(){
            @Override
            public Map<String, List<V>> map(String key, List<String> strings) {
                Map<String,List<V>> map=new HashMap<String, List<V>>();
                map.put(key,converter.convertAll(strings));
                return map;
            }
        });
    }

    public List<V> getList(String key){
        Map<String,List<V>> map=parse();
        // Returns null when the parsed map lacks the key, for example when it is asked for a key
        // other than the one passed to the constructor.
        return map.containsKey(key)?map.get(key):null;
    }

    //支持两种解析形式，一种整个列表一起转换，另一种只用于单个元素的转换
    public interface ElementConverter<V>{
        V convert(String str);
    }

    public interface ListConverter<V>{
        List<V> convertAll(List<String> strs);
    }
}
