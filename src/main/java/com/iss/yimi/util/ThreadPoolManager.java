/*
 * Process-wide singleton that runs submitted Runnables on one shared ExecutorService. getInstance
 * is synchronized, so concurrent first calls create a single manager. The constructor sets up a
 * cached pool that adds threads as tasks arrive and reuses idle ones.
 */
package com.iss.yimi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	
	  /**
	     * 定义一个线程池Executor
	     */
	    private ExecutorService executor = null;
	    
	    /**
	     * 定义一个单例模式的实例对象
	     */
	    private static ThreadPoolManager instance;
	    
	    /**
	     * 创建一个线程池中的线程数量
	     */
	    private static final int POOL_SIZE = 5;
	    
	    /**
	     * 私有化
	     * 创建一个缓存线程池
	     */
	    private ThreadPoolManager() {
	        if(executor == null){
	            executor = Executors.newCachedThreadPool();
	        }
	    }
	
	    
	    /**
		 * 描述：单例模式获取实例对象
	     */
	    public static synchronized ThreadPoolManager getInstance() {
	        if(instance == null){
	            instance = new ThreadPoolManager();
	        }
	        return instance;
	    }
	
	    
	    /**
		 * 描述：将Runnable对象提交到ExecutorService中执行
	     */
	    public void execute(Runnable runnable) {
	        // A fixed pool of POOL_SIZE threads is created only if executor is null at submit
	        // time.
	        if(executor == null){
	            executor = Executors.newFixedThreadPool(POOL_SIZE);
	
	        }
	            // The Future returned by submit is discarded. An exception thrown by the runnable
	            // is therefore captured in that Future rather than reaching the thread's
	            // uncaught-exception handler.
	            executor.submit(runnable);
	    }

	}
