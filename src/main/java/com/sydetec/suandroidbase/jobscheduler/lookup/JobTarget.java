/*
 * Holds the class of a job that a JobResolver returns for a tag.
 */
package com.sydetec.suandroidbase.jobscheduler.lookup;

public class JobTarget {

  private Class<? extends Object> jobClass;

  public Class<? extends Object> getJobClass() {
    return jobClass;
  }
}
