/*
 * Coordinates asynchronous search tasks through static state shared by every caller. pendingTasks
 * holds at most one running task per tag. currentTask holds one task waiting because its tag was
 * busy. enqueue starts a task at once when its tag is free and otherwise parks it as currentTask.
 * When a running task finishes, its onPostExecute frees the tag, and if the waiting task has that
 * tag it starts that task and drops its own result. Across activity changes, bindActivity is meant
 * to run first to cancel or detach tasks, then executeAll reattaches the new activity and
 * callbacks to every task still live.
 */
package app.search;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import tasks.ActivityTask;
import tasks.LoadErrorCallback;
import tasks.LoadSuccessCallback;

public abstract class SearchTaskManager
{

    
    /**
     * Only tasks not cancelled get the activity and callbacks; cancelled ones stay detached until
     * they finish.
     */
    public static void executeAll(Activity activity, LoadSuccessCallback loadSuccessCallback, LoadErrorCallback loadErrorCallback)
    {
        for(Iterator i = pendingTasks.values().iterator(); i.hasNext();)
        {
            SearchTask task = (SearchTask)i.next();
            if(!task.isCancelled())
                prepareTask(task, activity, loadSuccessCallback, loadErrorCallback);
        }

        if(hasCurrentTask() && !currentTask.isCancelled())
            prepareTask(currentTask, activity, loadSuccessCallback, loadErrorCallback);
    }

    private static void prepareTask(ActivityTask task, Activity activity, LoadSuccessCallback loadSuccessCallback, LoadErrorCallback loadErrorCallback)
    {
        task.attachActivity(activity);
        task.setSuccessCallback(loadSuccessCallback);
        task.setErrorCallback(loadErrorCallback);
    }

    /**
     * The waiting task is dropped without being marked cancelled. Running tasks are marked and
     * detached but stay in pendingTasks until their own onPostExecute removes them.
     */
    public static void cancelAll()
    {
        Log.i("Searcher", "Cancelling all tasks");
        currentTask = null;
        for(Iterator i = pendingTasks.values().iterator(); i.hasNext();)
        {
            SearchTask task = (SearchTask)i.next();
            task.cancel();
        }

    }

    /**
     * When a task is waiting, only it is checked and running tasks are ignored; otherwise every
     * running task is scanned.
     */
    public static boolean isRunning(Activity activity, int tag)
    {
        if(hasCurrentTask())
        {
            return !currentTask.isCancelled() && currentTask.getActivity() == activity && currentTask.getTag() == tag;
        } else
        {
            Iterator i = pendingTasks.values().iterator();
            do
            {
                if(!i.hasNext())
                    break;
                SearchTask task = (SearchTask)i.next();
                if(!task.isCancelled() && task.getActivity() == activity && task.getTag() == tag)
                    return true;
            } while(true);
            return false;
        }
    }

    private static boolean hasCurrentTask()
    {
        return currentTask != null;
    }

    private static boolean isTagPending(int tag)
    {
        return pendingTasks.containsKey(Integer.valueOf(tag));
    }

    /**
     * Sameness is tag plus activity, not the query, and a waiting task hides the running ones.
     * With activity X's tag-1 task running and not cancelled, a second tag-1 task from X is
     * denied. A tag-1 task can wait only when the running one is cancelled or belongs to another
     * activity.
     */
    public static boolean isDuplicate(SearchTask newTask)
    {
        if(hasCurrentTask())
            return currentTask.isSameTask(newTask) && !currentTask.isCancelled();
        for(Iterator i = pendingTasks.values().iterator(); i.hasNext();)
        {
            SearchTask task = (SearchTask)i.next();
            if(task.isSameTask(newTask) && !task.isCancelled())
                return true;
        }

        return false;
    }

    /**
     * An accepted task replaces any task already waiting, and the replaced one is never started.
     */
    public static void enqueue(SearchTask task)
    {
        if(!isDuplicate(task))
        {
            currentTask = task;
            if(!isTagPending(task.getTag()))
            {
                Log.i("Searcher", "No task with tag (" + currentTask.getTag() + ") running, preparing search");
                startCurrent();
            } else
            {
                Log.i("Searcher", "Another task with tag (" + currentTask.getTag() + ") already running, added task to queue");
            }
        } else
        {
            Log.i("Searcher", "Trying to queue identical task, denied");
        }
    }

    static void flushQueue()
    {
        startCurrent();
    }

    /**
     * Precondition: currentTask is non-null. The put replaces any map entry with the same tag
     * before the task is executed and the waiting slot is cleared.
     */
    private static void startCurrent()
    {
        pendingTasks.put(Integer.valueOf(currentTask.getTag()), currentTask);
        ((SearchTask)pendingTasks.get(Integer.valueOf(currentTask.getTag()))).execute(new Void[0]);
        currentTask = null;
    }

    /**
     * Each running or waiting task ends up either cancelled (other activity) or detached (this
     * activity). A waiting task cancelled this way is also dropped.
     */
    public static void bindActivity(Activity activity)
    {
        Iterator i = pendingTasks.values().iterator();
        do
        {
            if(!i.hasNext())
                break;
            SearchTask task = (SearchTask)i.next();
            rebindTask(task, activity);
        } while(true);
        if(hasCurrentTask())
        {
            rebindTask(currentTask, activity);
            if(currentTask.isCancelled())
                currentTask = null;
        }
    }

    // Tasks of another activity are cancelled, tasks of this activity are detached
    private static void rebindTask(SearchTask task, Activity activity)
    {
        if(task.getActivity() != activity)
        {
            task.cancel();
            Log.i("Searcher", "Cancelling task, task(" + task.getTag() + ") not bound to this activity");
        } else
        {
            task.detach();
        }
    }

    /**
     * Numbers searches only for log messages.
     */
    private static int searchCounter;
    // Running tasks keyed by tag
    private static HashMap pendingTasks = new HashMap();
    // Task waiting for a running task with the same tag to finish
    private static SearchTask currentTask;
    /**
     * The cancelled flag belongs to this class; cancel only detaches the task and makes
     * onPostExecute skip the success path.
     */
    public static abstract class SearchTask<Params, Progress, Result> extends ActivityTask<Params, Progress, Result>
    {

        /**
         * The tag is removed first so a waiting task with the same tag can start. If a task with
         * this tag is waiting, this result is discarded and the waiting task starts instead.
         */
        @Override
        protected final void onPostExecute(Result result)
        {
            pendingTasks.remove(Integer.valueOf(tag));
            if(hasCurrentTask() && currentTask.getTag() == tag)
            {
                Log.i("Searcher", "Queued item exists, discarding last search");
                flushQueue();
                return;
            }
            if(cancelled)
                Log.i("Searcher", "Task(" + tag + ") was cancelled, not running PostExecute");
            else
                super.onPostExecute(result);
        }

        private void cancel()
        {
            detach();
            cancelled = true;
        }

        /**
         * Parameters are ignored; only the tag and the activity identity are compared.
         */
        private boolean isSameTask(SearchTask newTask)
        {
            if(getTag() != newTask.getTag())
                return false;
            else
                return getActivity() == newTask.getActivity();
        }

        protected final boolean isCancelled()
        {
            return cancelled;
        }

        protected final int getTag()
        {
            return tag;
        }

        public SearchTask(Activity activity, int tag)
        {
            super(activity);
            cancelled = false;
            this.tag = tag;
        }

        private final int tag;
        private boolean cancelled;
    }

    /**
     * Runs the engine's executeQuery in the background and returns the engine itself, so the
     * outcome is read from its results list, which each run replaces.
     */
    public static class EngineSearchTask extends SearchTask
    {

        protected final SearchEngine runSearch(Void... params) throws Exception
        {
            int resultsID = ++SearchTaskManager.searchCounter;
            Log.i("Searcher", "Starting search: " + resultsID);
            searchEngine.executeQuery(query);
            Log.i("Searcher", "Finished search: " + resultsID);
            return searchEngine;
        }

        @Override
        protected Object runInBackground(Object[] params) throws Exception
        {
            return runSearch((Void[])params);
        }

        private final SearchEngine searchEngine;
        private final SearchQuery query;

        public EngineSearchTask(Activity activity, SearchEngine searchEngine, SearchQuery query, int tag)
        {
            super(activity, tag);
            this.searchEngine = searchEngine;
            this.query = query;
        }
    }

}
