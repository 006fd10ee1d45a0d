/*
 * Runs one external command and returns its exit status. The command goes to Runtime.exec, and the
 * process's stdout and stderr are each drained by a background thread that logs what it reads at
 * debug level. The calling thread then waits for the process to end, closes its stdin, and
 * destroys it. A launch failure, an interrupted wait or a failed stdin close all yield EXCEPTION
 * instead of the real exit code.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class RunCommond
{
    /**
     * These are the only codes this class produces itself; any other return value is the child's
     * own exit status, and a child that exits with 1 looks the same as EXCEPTION.
     */
    public static final int NORMAL = 0;

    public static final int EXCEPTION = 1;

    private static final SouthLog LOG = SouthLogFactory.getLogger(RunCommond.class);

    /**
     * Blocks until the command ends. Both output streams are drained on their own threads before
     * waiting, so a child that fills a pipe buffer cannot stall waitFor. The return value comes
     * from waitFor, so an interrupted wait gives EXCEPTION.
     */
    public static int excuteCommond(String cmd)
    {
        RunCommond runCommond = new RunCommond();

        // run returns null when exec throws an IOException, which sends control to the EXCEPTION
        // branch without starting any thread.
        Process process = runCommond.run(cmd);

        if (process != null)
        {
            //pass inputstream and errorstream in new thread
            runCommond.handleProcessStream(process);

            //wait for the process
            int exitValue = runCommond.waitFor(process);

            //destroy the process
            process.destroy();
            // The reader threads are never joined, so they may still be logging the last output
            // after this value is returned.
            return exitValue;
        }
        else
        {
            return EXCEPTION;
        }
    }

    /**
     * Runtime.exec(String) splits the text on whitespace and starts the program directly, with no
     * shell, so pipes, redirects and quoting are not interpreted.
     */
    private Process run (String cmds) {
        LOG.info("excute cmd:" + cmds);
        try
        {
            return Runtime.getRuntime().exec(cmds);
        }
        catch (IOException e)
        {
            LOG.error("excute cmd failed ");
        }
        return null;
    }

    private void handleProcessStream(Process process)
    {
        // Both streams must be drained at once; reading one after the other could block if the
        // child fills the other pipe first.
        dealInputStream(process.getInputStream());
        dealInputStream(process.getErrorStream());
    }

    private void dealInputStream(final InputStream inputStream)
    {
        // Reads text in chunks of up to 1024 chars, decoded as UTF-8, until end of stream; a chunk
        // boundary can split a line, and each chunk is trimmed and logged separately.
        Thread thread = new Thread(() -> {
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try
            {
                int bytesRead = 0;
                inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                char[] buffer = new char[1024];
                while ((bytesRead = bufferedReader.read(buffer, 0, 1024)) != -1)
                {
                    // The loop keeps reading even with debug off, which keeps the pipe from
                    // filling; only building and logging the string is skipped.
                    if (LOG.isDebugEnabled())
                    {
                        String line = String.valueOf(buffer, 0, bytesRead);
                        line = line.trim();
                        LOG.debug(line);
                    }
                }
            }
            catch (UnsupportedEncodingException e)
            {
                LOG.error("UnsupportedEncodingException:", e.getMessage());
            }
            catch (IOException e)
            {
                LOG.error("handle inputstream failed.");
            }
            finally
            {
                // Each close has its own try so that a failure closing the reader does not stop
                // the underlying streams from being closed too.
                try
                {
                    if (null != bufferedReader)
                    {
                        bufferedReader.close();
                    }
                }
                catch (IOException e)
                {
                    LOG.error("handle bufferedReader failed when closed.");
                }
                try
                {
                    if (null != inputStreamReader)
                    {
                        inputStreamReader.close();
                    }
                }
                catch (IOException e)
                {
                    LOG.error("handle inputStreamReader failed when closed.");
                }
                try
                {
                    if (null != inputStream)
                    {
                        inputStream.close();
                    }
                }
                catch (IOException e)
                {
                    LOG.error("handle inputstream failed when closed.");
                }
            }
        });
        thread.start();
    }

    /**
     * Returns the child's exit code from Process.waitFor, EXCEPTION if interrupted, and always
     * tries to close the child's stdin afterwards.
     */
    private int waitFor(Process process)
    {
        int exitValue = NORMAL;
        try {
            exitValue = process.waitFor();
        } catch (InterruptedException e) {
            exitValue = EXCEPTION;
            LOG.error("waitFor InterruptedException", e);
        } finally {
            try
            {
                OutputStream outputStream = process.getOutputStream();
                if (null != outputStream)
                {
                    outputStream.close();
                }
            }
            catch (IOException e)
            {
                // A failed stdin close replaces even a successful exit code with EXCEPTION.
                exitValue = EXCEPTION;
                LOG.error("waitFor IOException.");
            }
        }
        return exitValue;
    }
}
