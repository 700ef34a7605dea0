/*
 * Wraps an object together with the Class used to look up its members, then reads and writes
 * fields and calls methods on it by name. Only public members are found, because getField and
 * getMethod are used, and members are looked up on the stored type rather than on the instance's
 * runtime class. The static helpers resolve a class from its name and funnel into one core
 * invokeMethod. The instance helpers delegate to that same method. Every failure goes through the
 * same print-and-rethrow path, with null as the fallback result.
 */
package com.gardaria.android.libutility.reflection;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ExceptionHelper;

/**
 * Wrapper for accessing an object through reflection
 */
public class ReflectedObject
{
	/**
	 * Target of field access and method calls; may be null for static members.
	 */
	protected Object 		mInstance;
	/**
	 * Type used for every member lookup; fixed at construction.
	 */
	protected final Class<?>	mType;
	
	
	/**
	 * Takes the type from the instance, so a null instance throws NullPointerException here.
	 */
	public ReflectedObject(Object instance)
	{
		this(instance, instance.getClass());
	}
	
	/**
	 * Builds an empty array only to read its class, so Integer gives Integer[].
	 */
	public static Class<?> getArrayClass(Class<?> componentType)
	{
		return Array.newInstance(componentType, 0).getClass();
	}
	
	public static Class<?> getArrayClass(String componentTypeName) throws ClassNotFoundException
	{
		return getArrayClass(Class.forName(componentTypeName));
	}
	
	/**
	 * getMethod finds only public methods, inherited ones included. Pass a null object for static
	 * methods. Errors are printed and handed to ExceptionHelper.rethrow; null is returned if
	 * that returns.
	 */
	public static Object invokeMethod(Class<?> type, String methodName, Object object, Class<?>[] paramTypes, Object... params)
	{
		try {
			Method method = type.getMethod(methodName, paramTypes);
			
			method.setAccessible(true);
			
			return method.invoke(object, params);
		}
		catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
			ex.printStackTrace();
			ExceptionHelper.rethrow(ex);
		}
		
		return null;
	}
	
	/**
	 * A null parameter-type array makes getMethod look for a method with no parameters, and the
	 * null target restricts this to static methods.
	 */
	public static Object invokeMethod(String typeName, String methodName)
	{
		try {
			return invokeMethod(Class.forName(typeName), methodName, null, null);
		}
		catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			ExceptionHelper.rethrow(ex);
		}
		
		return null;
	}
	
	public static Object invokeMethod(String typeName, String methodName, Class<?>[] paramTypes, Object... params)
	{
		try {
			return invokeMethod(Class.forName(typeName), methodName, null, paramTypes, params);
		}
		catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			ExceptionHelper.rethrow(ex);
		}
		
		return null;
	}
	
	/**
	 * Same as the Class overload, but the class name is first resolved with Class.forName.
	 */
	public static Object invokeMethod(String typeName, String methodName, Object object, Class<?>[] paramTypes, Object... params)
	{
		try {
			return invokeMethod(Class.forName(typeName), methodName, object, paramTypes, params);
		}
		catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			ExceptionHelper.rethrow(ex);
		}
		
		return null;
	}
	
	public ReflectedObject(Object instance, String typeName) throws ClassNotFoundException
	{
		this(instance, Class.forName(typeName));
	}
	
	/**
	 * The type can be a supertype or interface of the instance, which limits lookups to members
	 * visible on that type.
	 */
	public ReflectedObject(Object instance, Class<?> type)
	{
		mInstance = instance;
		mType = type;
	}
	
	/**
	 * Static fields ignore the stored instance; instance fields need a non-null instance.
	 */
	public Object getField(String fieldName)
	{
		try {
			Field field = mType.getField(fieldName);
			
			field.setAccessible(true);
			
			return field.get(mInstance);
		}
		catch (NoSuchFieldException | IllegalAccessException ex) {
			ex.printStackTrace();
			ExceptionHelper.rethrow(ex);
		}
		
		return null;
	}
	
	/**
	 * The cast is unchecked, so a type mismatch only fails when the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getGenericField(String fieldName)
	{
		return (T)getField(fieldName);
	}
	
	public Object getUnderlyingInstance()
	{
		return mInstance;
	}
	
	/**
	 * Calls a public no-argument method on the wrapped instance.
	 */
	public Object onInvokeMethod(String methodName)
	{
		return onInvokeMethod(methodName, null);
	}
	
	public Object onInvokeMethod(String methodName, Class<?>[] paramTypes, Object... params)
	{
		return invokeMethod(methodName, paramTypes, params);
	}
	
	/**
	 * The value must match the field's type, or field.set throws IllegalArgumentException, which
	 * this catch does not handle.
	 */
	public void setField(String fieldName, Object value)
	{
		try {
			Field field = mType.getField(fieldName);
			
			field.setAccessible(true);
			
			field.set(mInstance, value);
		}
		catch (NoSuchFieldException | IllegalAccessException ex) {
			ex.printStackTrace();
			ExceptionHelper.rethrow(ex);
		}
	}
	
	/**
	 * Binds the static lookup to this wrapper's type and instance.
	 */
	private Object invokeMethod(String methodName, Class<?>[] paramTypes, Object... params)
	{
		return invokeMethod(mType, methodName, mInstance, paramTypes, params);
	}
}
