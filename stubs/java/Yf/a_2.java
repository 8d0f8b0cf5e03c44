// Stand-in for the speed-test library's error details of a run, under the name its callers
// (app.speedtest.SpeedTestConfig) use; they only name the type.
package Yf;

public class a_2 {
}
