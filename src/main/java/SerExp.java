/*
 * Reads four files in lockstep, 1024 bytes per round, and compares each round's shard of the first
 * file with the fourth, printing both shards and a caret line wherever they differ. The second and
 * third streams are read to stay aligned, but are printed only on an exception.
 */
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

public class SerExp {
	public static void main(String[] args) {
		int SHARDSIZE = 1024;
		int counter = 0;
		byte[] b0 = new byte[SHARDSIZE];
		byte[] b1 = new byte[SHARDSIZE];
		byte[] b2 = new byte[SHARDSIZE];
		byte[] b3 = new byte[SHARDSIZE];
		
		int a0=0,a1=0,a2=0,a3=0;
		try (InputStream one = new FileInputStream("0.ckp");
			InputStream two = new FileInputStream("1.ckp");
			InputStream three = new FileInputStream("2.ckp");
			InputStream four = new FileInputStream("3.ckp")) {
			// Rounds stop once the fourth stream reports nothing available.
			while(four.available() != 0 ){
				a0 = 0;
				int s0=0;
				// read may return fewer bytes than asked, so this refills b0 until the shard is
				// full or the stream ends, leaving a0 as the count read.
				while(a0 < SHARDSIZE) {
					s0 = one.read(b0,a0,SHARDSIZE-a0);
					if(s0== -1) {
						System.out.println("b0"+ a0);
						break;
					}else a0+=s0;
				}
				a1 = 0;
				int s1=0;
				while(a1 < SHARDSIZE) {
					s1 = two.read(b1,a1,SHARDSIZE-a1);
					
					if(s1== -1) {
						System.out.println("b1"+a1);
						Thread.sleep(1000);
						break;
					}
					else a1+=s1;
				}
				a2 = 0;
				int s2 = 0;
				while(a2 < SHARDSIZE) {
					s2 = three.read(b2,a2,SHARDSIZE-a2);
					if(s2 == -1) {
						System.out.println("b2"+a2);
						break;
					}
					else a2+=s2;
				}
				a3 = 0;
				int s3 = 0;
				while(a3 < SHARDSIZE) {
					s3 = four.read(b3,a3,SHARDSIZE-a3);
					if(s3 == -1) {
						System.out.println("b3"+a3);
						break;
					}
					else a3+=s3;
				}
				
					// Compares only the bytes read this round, not a stale tail.
					if(!Arrays.equals(b0, 0, a0, b3, 0, a3)){
						System.out.println("#########################");
						System.out.println(counter);
						System.out.println("#########################");
						System.out.println(new String(b0));
						System.out.println("-------------------------");
						System.out.println(new String(b3));
						// marker line: '^' under each differing byte
						String d = "";
						for (int i = 0; i < SHARDSIZE; i++) {
							// An index counts as equal only when both shards ended before it or
							// both hold the same byte; with a0=1024 and a3=10, every index from 10
							// on is marked.
							if (i >= a0 && i >= a3 || i < a0 && i < a3 && b0[i] == b3[i])
								d+=" ";
							else
								d+= "^";
						}
						System.out.println(d);
						Thread.sleep(1000);
					}
				
				
				// The printed counter value identifies which shard differed.
				counter++;
			}
			
		}catch(Exception e) {
			// Dumps the last shards of streams two to four and their fill counts.
			e.printStackTrace();
			System.out.println(counter);
			
			System.out.println(Arrays.toString(b1));
			System.out.println(Arrays.toString(b2));
			System.out.println(Arrays.toString(b3));
			System.out.println(a1);
			System.out.println(a2);
			System.out.println(a3);
		}
	}
}
