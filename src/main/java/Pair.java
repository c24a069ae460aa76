/**
 * Two values that can be changed in place: Matrix moves a coordinate with setFst and setSnd, and
 * keeps a copy() where the coordinate must not move any more.
 */
class Pair<A,B>
{
  private A fst;
  private B snd;

  Pair(A fst, B snd)
    {
      this.fst = fst;
      this.snd = snd;
    }

  public A fst()
    {
      return fst;
    }

  public B snd()
    {
      return snd;
    }

  public void setFst(A fst)
    {
      this.fst = fst;
    }

  public void setSnd(B snd)
    {
      this.snd = snd;
    }

  /**
   * @return a new pair holding the same two values
   */
  public Pair<A,B> copy()
    {
      return new Pair<A,B>(fst, snd);
    }
}
