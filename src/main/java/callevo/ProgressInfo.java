package callevo;

public class ProgressInfo {
    
    private int taskProgress = 0;
    
    private String currentTask = "";
    
    //default non-zero value to prevent possible divide-by-zero error
    private long maxTaskValue = 1;
    private long crntTaskProg = 0;
    
    private long lastIncrementValue = 0;
    
    private boolean finished = false;
    private boolean error = false;
    private String errorDescription = "";
    
    ProgressInfo(long maxTaskValue) {
        this.maxTaskValue = maxTaskValue;
    }
    
    public void incrementProgress(long value) {
        crntTaskProg += value;
        //only store the most recent
        lastIncrementValue = value;
        calcProgress();
    }
    
    
    public void setCurrentTask(String currentTask) {
        this.currentTask = currentTask;
        
    }
    
    /**
     * Progress is not recalculated here; a new maximum takes effect on the next incrementProgress
     * call.
     */
    public void setMaxValue(long maxTaskProg) {
        this.maxTaskValue = maxTaskProg;
    }
    
    //mark that the task was finished
    public void setFinished() {
        finished = true;
    }
    
    //mark that an error occured
    public void setError(String description) {
        error = true;
        errorDescription = description;
    }
    
    
    public int getProgress() {
        // Increments can overshoot the maximum, so values above 100 are capped on read.
        if(taskProgress <= 100) {
            return taskProgress;
        } else {
            return 100;
        }
    }
    
    //get the last recorded progress increment and reset it
    public long getLastIncrementValue() {
        // Reading clears the value, so a second read with no new increment returns 0.
        long tmpIncVal = lastIncrementValue;
        lastIncrementValue = 0;
        return tmpIncVal;
    }
    
    public String getCurrentTask() {
        return currentTask;
    }
    
    public boolean isFinished() {
        return finished;
    }
    
    public boolean isError() {
        return error;
    }
    
    public String getErrorDescription() {
        return errorDescription;
    }
    
    private void calcProgress() {
        if(maxTaskValue == 0) {
            //to prevent divide by zero error
            taskProgress = 100;
        } else {
            // Example: 250 of 1000 gives 25.0, stored as 25. The cast truncates, so 999 of 1000
            // stays at 99 until the maximum is reached.
            taskProgress = (int) ((double) crntTaskProg / maxTaskValue * 100);
        }
    }
}
