package jd2xx;
import java.io.IOException;
public class JD2XX {
  public static final int PURGE_RX=1; public static final int STOP_BITS_1=0; public static final int STOP_BITS_2=2;
  public void rescan() throws IOException {}
  public void openByDescription(String d) throws IOException {}
  public void resetDevice() throws IOException {}
  public void resetPort() throws IOException {}
  public void setRts() throws IOException {}
  public void clrRts() throws IOException {}
  public void setDtr() throws IOException {}
  public void clrDtr() throws IOException {}
  public void setBaudRate(int b) throws IOException {}
  public void setDataCharacteristics(int a,int b,int c) throws IOException {}
  public void setFlowControl(int a,int b,int c) throws IOException {}
  public void setTimeouts(int a,int b) throws IOException {}
  public void purge(int m) throws IOException {}
  public int getQueueStatus() throws IOException {return 0;}
  public int read() throws IOException {return 0;}
  public void write(byte[] b) throws IOException {}
  public void write(byte b) throws IOException {}
  public void close() throws IOException {}
}
